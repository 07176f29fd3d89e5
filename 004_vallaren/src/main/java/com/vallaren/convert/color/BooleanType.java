/*
 * Singleton ValueType for Boolean values. format upper-cases the value's toString, and parse
 * upper-cases its input before comparing it with fixed words, so matching ignores case.
 */
package com.vallaren.convert.color;

public class BooleanType implements ValueType {
    public static final BooleanType INSTANCE = new BooleanType();
    /**
     * The protected constructor steers callers to the shared INSTANCE while still allowing
     * subclasses.
     */
    protected BooleanType() {}
    public String getTypeName() {
        return decodeText("");
    }
    public String format(Object value) {
        return value.toString().toUpperCase();
    }
    public Object parse(String value) throws FormatException {
        value = value.toUpperCase();
        // Two accepted spellings map to true and two map to false; any other text raises
        // FormatException.
        if (value.equals(decodeText("")) ||
            value.equals("")) {
            return new Boolean(true);
        } else if (value.equals(decodeText("")) ||
		   value.equals(decodeText(""))) {
            return new Boolean(false);
        } else {
            throw new FormatException(decodeText(""));
        }
    }
    public Object defaultValue() {
        return new Boolean(false);
    }
    public boolean isValid(Object value) {
        return value instanceof Boolean;
    }
    // Decodes an embedded string against a repeating key
    private static String decodeText(String s) {
        char[] data = s.toCharArray();
        char[] keyChars = "".toCharArray();
        // Each character is shifted down by the key character at the same position modulo the key
        // length, and results at or below zero wrap up by 127.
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
