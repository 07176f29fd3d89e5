/*
 * Wraps a parse failure of one array element together with that element's position, so a caller
 * catching FormatException can tell which element of a list failed; ArrayType raises it, and
 * getMessage builds its text from the index and the wrapped error.
 */
package com.vallaren.convert.color;

public class ArrayElementException extends FormatException {
    private int index;
    private FormatException innerError;
    public int getIndex() {
        return index;
    }
    public FormatException getInnerError() {
        return innerError;
    }
    /**
     * The constructor is package-private, so only classes in this package, such as ArrayType,
     * create these.
     */
    ArrayElementException(FormatException innerError, int index) {
        this.innerError = innerError;
        this.index = index;
    }
    public String getMessage() {
        return new StringBuffer(decodeText("")).append(index).append("").append(innerError).toString();
    }

    // Decodes an embedded string against a repeating key
    private static String decodeText(String s) {
        char[] data = s.toCharArray();
        char[] keyChars = "".toCharArray();
        for (int i = 0, klen = keyChars.length, dlen = data.length; i < dlen; i++) {
            int key = keyChars[i % klen];
            int val = (int)data[i];
            val -= key;
            if (val <= 0) val += 127;
            data[i] = (char)val;
        }
        return new String(data);
    }
}
