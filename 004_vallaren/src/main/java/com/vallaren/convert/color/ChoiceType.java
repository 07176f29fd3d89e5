/*
 * Singleton ValueType for a four-way choice stored as an Integer. format maps each of 0 to 3 to
 * one fixed word, and parse maps the matching word back to the same number. isValid accepts
 * exactly those four integers, and the default is 0.
 */
package com.vallaren.convert.color;

public class ChoiceType implements ValueType {
    public static final ChoiceType INSTANCE = new ChoiceType();
    protected ChoiceType() {}
    public String getTypeName() {
        return decodeText("");
    }
    public String format(Object value) {
        // A non-Integer value raises ClassCastException from the cast, and integers outside 0 to 3
        // raise IllegalArgumentException instead of formatting.
        switch (((Integer)value).intValue()) {
        case 0: return decodeText("");
        case 1: return decodeText("");
        case 2: return decodeText("");
        case 3: return decodeText("");
        default:
            throw new IllegalArgumentException(decodeText(""));
        }
    }
    public Object parse(String value) throws FormatException {
        // The input is upper-cased before comparison, so case is ignored; text that matches none
        // of the four words raises FormatException.
        value = value.toUpperCase();
        if (value.equals(decodeText(""))) {
            return new Integer(0);
        } else if (value.equals(decodeText(""))) {
            return new Integer(1);
        } else if (value.equals(decodeText(""))) {
            return new Integer(2);
        } else if (value.equals(decodeText(""))) {
            return new Integer(3);
        } else {
            throw new FormatException(decodeText(""));
        }
    }
    public Object defaultValue() {
        return new Integer(0);
    }
    public boolean isValid(Object value) {
        if (!(value instanceof Integer)) {
            return false;
        } else {
            int i = ((Integer)value).intValue();
            if (i == 0 || i == 1 || i == 2 || i == 3) {
                return true;
            } else {
                return false;
            }
        }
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
