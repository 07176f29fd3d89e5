/*
 * Converts between String[] values and a single text form for the property system. Its constructor
 * is protected, so callers use the shared INSTANCE. format joins elements with the platform's
 * File.separatorChar, and parse rebuilds an array with StringTokenizer.
 */
package com.vallaren.format;

import com.vallaren.color.ParseException;
import com.vallaren.color.PropertyType;

import java.io.File;
import java.util.StringTokenizer;

/**
 * Serializes String[] as a single string with elements separated by
 * File.separatorChar.
 */
class StringArrayPathCodec implements PropertyType {

    public Object defaultValue() {
        return new String[0];
    }

    public String format(Object obj) {
        String[] path = (String[]) obj;
        // An empty array yields an empty string with no leading separator.
        if (path.length == 0) {
            return "";
        }
        StringBuffer buf = new StringBuffer();
        // On '/' systems the text begins with a separator, so {"a","b"} gives "/a/b"; where the
        // separator is a backslash it gives "a\b".
        if (File.separatorChar == '/') {
            buf.append(File.separatorChar);
        }
        buf.append(path[0]);
        for (int i = 1; i < path.length; i++) {
            buf.append(File.separatorChar);
            buf.append(path[i]);
        }
        return buf.toString();
    }

    public String getTypeName() {
        return shiftChars("");
    }

    public boolean accepts(Object arg0) {
        return (arg0 instanceof String[]);
    }

    protected StringArrayPathCodec() {
    }

    public Object parse(String arg0) throws ParseException {
        StringTokenizer st = new StringTokenizer(arg0, "");
        // Counting tokens first sizes the array exactly; the loop then fills it in token order.
        String[] elements = new String[st.countTokens()];
        int j = 0;
        while (st.hasMoreTokens()) {
            elements[j++] = st.nextToken();
        }
        return elements;
    }
    public static final StringArrayPathCodec INSTANCE = new StringArrayPathCodec();

    // Reverses the character shift applied to stored string constants.
    private static String shiftChars(String text) {
        char[] chars = text.toCharArray();
        char[] keyChars = "".toCharArray();
        for (int i = 0, l = chars.length, k = keyChars.length; i < l; i++) {
            // Per-position key subtraction, wrapped by adding 127 when the result is not positive.
            int value = chars[i] - keyChars[i % k];
            if (value <= 0) {
                value += 127;
            }
            chars[i] = (char) value;
        }
        return new String(chars);
    }
}
