/*
 * Holds a prefix and two String arrays, and joins either array into one path string with the
 * platform path separator.
 */
package com.vallaren.format;

/**
 * The arrays are shared with the copy, not duplicated.
 */
public class TextSettings {public Object clone() {
        TextSettings instance = new TextSettings();
        instance.prefix = prefix;
        instance.names = names;
        instance.values = values;
        return instance;
    }
    public String[] values;
    public String prefix = decode("");
    public String[] names = new String[0];
    public TextSettings() {
        values = new String[0];
    }
    private static String decode(String s) {
        char[] c = s.toCharArray();
        char[] k = "".toCharArray();
        for (int i = 0, n = c.length, l = k.length; i < n; i++) {
            int d = (i % l);
            int q = (int)c[i] - k[d];
            if (q <= 0) q += 127;
            c[i] = (char) q;
        }
        return new String(c);
    }
    /**
     * classPathString joins values and sourcePathString joins names.
     */
    public String classPathString() { return joinPath(values); }
    public String sourcePathString() { return joinPath(names); }
    /**
     * Puts the separator before every element but the first, so {"a", "b"} gives "a:b" where the
     * separator is ':'. An empty array gives an empty string.
     */
    private static String joinPath(String[] paths) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < paths.length; i++) buf.append(i == 0 ? "" : java.io.File.pathSeparator).append(paths[i]);
        return buf.toString();
    }
}
