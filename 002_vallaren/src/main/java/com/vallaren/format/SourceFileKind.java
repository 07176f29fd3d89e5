/*
 * Classifies a file name by suffix into one of six kind numbers, returning 0 when no suffix
 * matches. getKind upper-cases the name before comparing it with decoded suffixes. It tests them
 * in a fixed order in which the first match wins. KIND_FIFTH accepts either of two suffixes.
 */
package com.vallaren.format;

import com.vallaren.io.fs.ResourceTypeRegistry;

public class SourceFileKind extends ResourceTypeRegistry {
    public static final int KIND_FIRST = 1;
    public static final int KIND_THIRD = 3;
    public static final int KIND_FIFTH = 5;
    public static final int KIND_SIXTH = 6;
    public static final int KIND_SECOND = 2;
    public static final int KIND_FOURTH = 4;

    protected int getKind(String fileName) {
        // A null name throws NullPointerException here; test order matters whenever one suffix
        // ends with another.
        fileName = fileName.toUpperCase();
        if (fileName.endsWith(decodeText(""))) {
            return KIND_FIRST;
        } else if (fileName.endsWith(decodeText(""))) {
            return KIND_SECOND;
        } else if (fileName.endsWith(decodeText(""))) {
            return KIND_THIRD;
        } else if (fileName.endsWith(decodeText(""))) {
            return KIND_FOURTH;
        } else if (fileName.endsWith(decodeText(""))
                || fileName.endsWith(decodeText(""))) {
            return KIND_FIFTH;
        } else if (fileName.endsWith(decodeText(""))) {
            return KIND_SIXTH;
        }
        return 0;
    }

    // Reverses the character shift applied to stored string constants.
    private static String decodeText(String text) {
        char[] chars = text.toCharArray();
        char[] keyChars = "".toCharArray();
        for (int i = 0, l = chars.length, k = keyChars.length; i < l; i++) {
            // Subtracts the key character at i modulo the key length and adds 127 when the result
            // is zero or negative.
            int value = chars[i] - keyChars[i % k];
            if (value <= 0) {
                value += 127;
            }
            chars[i] = (char) value;
        }
        return new String(chars);
    }
}
