/*
 * Maps a resource name to a kind number based on its suffix, serving ResourceTypeRegistry through
 * getKind.
 */
package com.vallaren.format;

import com.vallaren.io.fs.ResourceTypeRegistry;

public class FileTypeDetector extends ResourceTypeRegistry {
    public static final int KIND_9 = 9;
    public static final int KIND_1 = 1;
    public static final int KIND_10 = 10;
    public static final int KIND_3 = 3;
    public static final int KIND_5 = 5;
    public static final int KIND_7 = 7;
    public static final int KIND_6 = 6;
    public static final int KIND_2 = 2;
    public static final int KIND_4 = 4;
    public static final int KIND_8 = 8;
    /**
     * Uppercases the name once, so each suffix test below runs against the uppercase form.
     */
    protected int getKind(String name) {
        String upper = name.toUpperCase();
        // Tests run top to bottom and the first match wins. If an earlier suffix is the tail of a
        // later one, names ending in the longer suffix get the earlier kind.
        if (upper.endsWith(shiftChars(""))) return FileTypeDetector.KIND_1;
        else if (upper.endsWith(shiftChars(""))) return FileTypeDetector.KIND_2;
        else if (upper.endsWith(shiftChars(""))) return FileTypeDetector.KIND_3;
        else if (upper.endsWith(shiftChars(""))) return FileTypeDetector.KIND_4;
        else if (upper.endsWith(shiftChars("")) || upper.endsWith(shiftChars(""))) return FileTypeDetector.KIND_5;
        else if (upper.endsWith(shiftChars(""))) return FileTypeDetector.KIND_6;
        else if (upper.endsWith(shiftChars(""))) return FileTypeDetector.KIND_7;
        else if (upper.endsWith(shiftChars(""))) return FileTypeDetector.KIND_8;
        else if ((upper.endsWith("")) || (upper.endsWith(""))) return FileTypeDetector.KIND_9;
        else if (upper.endsWith(shiftChars("")) || upper.endsWith(shiftChars("")) || upper.endsWith(shiftChars("")) || upper.endsWith(shiftChars(""))) return FileTypeDetector.KIND_10;
        // 0 means no listed suffix matched; it is not among the KIND_ values, which run from 1 to
        // 10.
        return 0;
    }
    /**
     * Shifts each character down by the key character at the same index modulo the key length, and
     * adds 127 to any result at or below zero.
     */
    private static String shiftChars(String s) {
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
}
