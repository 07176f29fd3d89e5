/*
 * Converts between String[][] values and a single text form for the property system. Its
 * constructor is protected, so callers use the shared INSTANCE. format builds the text using the
 * running platform's File separators, and parse splits it back with StringTokenizer. accepts
 * reports which objects format can take.
 */
package com.vallaren.format;

import com.vallaren.color.ParseException;
import com.vallaren.color.PropertyType;

import java.io.File;
import java.util.StringTokenizer;

/**
 * Serializes String[][] as a single string with elements separated by
 * path separators (File.pathSeparatorChar between groups,
 * File.separatorChar within groups).
 */
class StringArray2DPathCodec implements PropertyType {

    public Object defaultValue() {
        return new String[0][0];
    }

    public String format(Object obj) {
        String[][] path = (String[][]) obj;
        StringBuffer buf = new StringBuffer();
        // On a system with '/' and ':' separators, {{"a","b"},{"c"}} becomes "/a/b:/c"; elsewhere
        // the leading separator is left out. An empty group still gets that leading separator, and
        // an empty outer array gives "".
        for (int i = 0; i < path.length; i++) {
            if (File.separatorChar == '/') {
                buf.append(File.separatorChar);
            }
            if (path[i].length != 0) {
                buf.append(path[i][0]);
                for (int j = 1; j < path[i].length; j++) {
                    buf.append(File.separatorChar);
                    buf.append(path[i][j]);
                }
            }
            if (i != path.length - 1) {
                buf.append(File.pathSeparatorChar);
            }
        }
        return buf.toString();
    }

    public String getTypeName() {
        return shiftChars("");
    }

    public boolean accepts(Object arg0) {
        return (arg0 instanceof String[][]);
    }

    protected StringArray2DPathCodec() {
    }

    public Object parse(String arg0) throws ParseException {
        // StringTokenizer skips empty tokens, so "a::b" yields two groups; counting tokens before
        // reading sizes the outer array exactly.
        StringTokenizer st = new StringTokenizer(arg0, File.pathSeparator);
        String[][] root = new String[st.countTokens()][];
        int k = 0;
        while (st.hasMoreTokens()) {
            String path = st.nextToken();
            StringTokenizer st2 = new StringTokenizer(path, "");
            // Each group's tokens fill an inner array sized by its own token count before the loop
            // runs.
            root[k] = new String[st2.countTokens()];
            int j = 0;
            while (st2.hasMoreTokens()) {
                root[k][j++] = st2.nextToken();
            }
            k++;
        }
        return root;
    }
    public static final StringArray2DPathCodec INSTANCE = new StringArray2DPathCodec();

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
