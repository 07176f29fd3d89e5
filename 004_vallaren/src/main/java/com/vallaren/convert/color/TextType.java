/*
 * Singleton ValueType for plain strings; format and parse both return their argument unchanged,
 * and the default is an empty String.
 */
package com.vallaren.convert.color;

public class TextType implements ValueType {
    public static final TextType INSTANCE = new TextType();
    /**
     * Unlike the other singleton types here, the constructor is private, so INSTANCE is the only
     * instance.
     */
    private TextType() {}

    public String getTypeName() {
        return decodeText("");
    }

    public String format(Object value) {
        return (String)value;
    }

    /**
     * Never throws FormatException; any text is accepted as it is.
     */
    public Object parse(String value) throws FormatException {
        return value;
    }
    
    public Object defaultValue() {
        return "";
    }

    public boolean isValid(Object value) {
        return value instanceof String;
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
