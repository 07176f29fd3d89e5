/*
 * Singleton ValueType for Integer values, formatted with toString and parsed with Integer.valueOf;
 * the default is 0.
 */
package com.vallaren.convert.color;

public class IntegerType implements ValueType {
    public static final IntegerType INSTANCE = new IntegerType();
    /**
     * The protected constructor steers callers to the shared INSTANCE.
     */
    protected IntegerType() {}
    public String getTypeName() {
        return decodeText("");
    }
    public String format(Object value) {
        return value.toString();
    }
    public Object parse(String value) throws FormatException {
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException nfe) {
            throw new FormatException(value + decodeText(""));
        }
    }
    public Object defaultValue() {
        return new Integer(0);
    }
    public boolean isValid(Object value) {
        return value instanceof Integer;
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
