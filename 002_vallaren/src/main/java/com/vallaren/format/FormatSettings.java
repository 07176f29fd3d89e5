/*
 * Holds one entry's formatting options as public mutable fields. The constructor gives every field
 * a non-null default. clone makes the field-by-field copy that SettingsList uses when it clones
 * its entries. isSet compares the marker with a decoded constant, and SettingsList.hasModified
 * relies on that test to tell changed entries from untouched ones.
 */
package com.vallaren.format;

public class FormatSettings {
    public String marker;
    public boolean enabled;
    public String header;
    public int width;
    public String comment;
    public String footer;
    public boolean flag;
    public String sourceText;
    public int position;
    public String text;
    public String path;
    public String label;
    public int line;
    public String suffix;
    public String prefix;
    public String[] prefixes;
    public String[] suffixes;
    public static final int OPTION_K_THREE = 3;
    public static final int OPTION_A_ONE = 1;
    public static final int OPTION_B_ONE = 1;
    public static final int OPTION_C_ZERO = 0;
    public static final int OPTION_D_ZERO = 0;
    public static final int OPTION_E_ONE = 1;
    public static final int OPTION_F_ZERO = 0;
    public static final int OPTION_G_TWO = 2;
    public static final int OPTION_H_THREE = 3;
    public static final int OPTION_I_TWO = 2;
    public static final int OPTION_J_TWO = 2;

    /**
     * Builds a new instance and copies every field; the prefixes and suffixes arrays are shared by
     * reference, not duplicated, so changing an element through one instance is visible through
     * the other. Object.clone is not involved.
     */
    public Object clone() {
        FormatSettings nu = new FormatSettings();
        nu.marker = marker;
        nu.header = header;
        nu.comment = comment;
        nu.footer = footer;
        nu.flag = flag;
        nu.enabled = enabled;
        nu.width = width;
        nu.sourceText = sourceText;
        nu.position = position;
        nu.text = text;
        nu.path = path;
        nu.label = label;
        nu.line = line;
        nu.suffix = suffix;
        nu.prefix = prefix;
        nu.prefixes = prefixes;
        nu.suffixes = suffixes;
        return nu;
    }

    /**
     * Returns false only when marker equals the decoded constant; any other marker, including
     * null, counts as set because equals(null) is false.
     */
    public boolean isSet() {
        if (shiftChars("").equals(marker)) {
            return false;
        } else {
            return true;
        }
    }

    public FormatSettings() {
        marker = shiftChars("");
        header = "";
        width = 0;
        comment = "";
        footer = "";
        flag = false;
        enabled = false;
        sourceText = "";
        position = 0;
        text = "";
        path = "";
        label = "";
        line = 0;
        suffix = "";
        prefix = "";
        // The arrays start empty rather than null, so isIgnored-style loops over prefixes can
        // iterate without a null check.
        prefixes = new String[0];
        suffixes = new String[0];
    }

    // Reverses the character shift applied to stored string constants.
    private static String shiftChars(String text) {
        char[] chars = text.toCharArray();
        char[] keyChars = "".toCharArray();
        for (int i = 0, l = chars.length, k = keyChars.length; i < l; i++) {
            // Same arithmetic as in the other decoders: key character subtracted per position,
            // wrapped by adding 127 when the result is zero or negative.
            int value = chars[i] - keyChars[i % k];
            if (value <= 0) {
                value += 127;
            }
            chars[i] = (char) value;
        }
        return new String(chars);
    }
}
