/*
 * Holds a flat set of public configuration fields with fixed defaults, plus integer constants for
 * modes, flags, states, types and priority. The no-argument constructor seeds value from
 * decodeText, and isSet compares value against that same decoded result. clone builds a new
 * instance and copies the fields across one by one.
 */
package com.vallaren.grid.model;

public class Settings {
    public String value;
    public String version = "";
    public static final int MODE_READ = 1;
    public static final int MODE_WRITE = 1;
    public int maxSize = 0;
    public static final int FLAG_NONE = 0;
    public String mode = "";
    public String path = "";
    public String locale = "";
    public static final int STATE_IDLE = 0;
    public boolean verbose = false;
    public static final int FLAG_DEFAULT = 0;
    public boolean enabled = false;
    public static final int STATE_BUSY = 2;
    public String description = "";
    public static final int PRIORITY_HIGH = 3;
    public int priority = 0;
    public static final int TYPE_A = 2;
    public String region = "";
    public String owner = "";
    public String token = "";
    public static final int TYPE_B = 2;
    public String title = "";
    public static final int MAX_ITEMS = 3;
    public static final int FLAG_ACTIVE = 1;
    public int retryCount = 0;
    public String[] aliases = new String[0];
    public String password = "";
    public String host = "";
    public String email = "";
    public String[] tags = new String[0];

    @Override
    public Object clone() {
        // Builds the copy through the constructor rather than super.clone, then overwrites every
        // instance field with this object's values.
        Settings usr = new Settings();
        usr.value = value;
        usr.version = version;
        usr.mode = mode;
        usr.path = path;
        usr.locale = locale;
        usr.verbose = verbose;
        usr.enabled = enabled;
        usr.maxSize = maxSize;
        usr.description = description;
        usr.priority = priority;
        usr.region = region;
        usr.owner = owner;
        usr.token = token;
        usr.title = title;
        usr.retryCount = retryCount;
        usr.password = password;
        usr.host = host;
        usr.email = email;
        // Only the array references are copied, so the original and the clone share the same
        // aliases and tags arrays, and a change to an element in one shows in the other.
        usr.aliases = aliases;
        usr.tags = tags;
        return usr;
    }

    /** Returns true if the value in this element has been set. */
    public boolean isSet() {
        // The decoded literal is the receiver of equals, so a null value does not throw:
        // equals(null) is false, and a null value therefore counts as set.
        return !decodeText("").equals(value);
    }
    
    /**
     * Creates settings with empty defaults.
     */
    public Settings() {
        // Seeds value with the same decoded result that isSet compares against, so a fresh
        // instance reports not set until value is assigned.
        value = decodeText("");
    }

    // Decodes an obfuscated string by subtracting a repeating key.
    private static String decodeText(final String codedValue) {
        final char[] code = codedValue.toCharArray();
        final char[] seed = ("").toCharArray();
        final int codeLength = code.length;
        final int seedLength = seed.length;
        for (int index = 0; index < codeLength; index++) {
            int decoded = code[index] - seed[index % seedLength];
            // A difference at or below zero is raised by 127, so each resulting char stays
            // positive.
            if (decoded <= 0) {
                decoded += 127;
            }
            code[index] = (char) decoded;
        }
        return new String(code);
    }
}
