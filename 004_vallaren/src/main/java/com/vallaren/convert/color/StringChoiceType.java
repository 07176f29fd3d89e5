/*
 * ValueType for a string limited to a fixed set of choices given at construction, matched ignoring
 * case. The choices are stored upper-cased in a hash table used as a set, so parse returns the
 * upper-cased form and isValid upper-cases before its lookup. The default is the chosen entry as
 * originally written.
 */
package com.vallaren.convert.color;

import com.vallaren.checksum.OpenHashTable;

public class StringChoiceType implements ValueType {
    private String typeName;
    private String defaultText;
    private OpenHashTable allowedValues;
    public String getTypeName() {
        return typeName;
    }
    public StringChoiceType(String typeName, String[] choices, int defaultIndex) {
        this.typeName = typeName;
        // defaultIndex must lie within choices, or an ArrayIndexOutOfBoundsException is thrown.
        // The default keeps its original case: with choices {"Low","High"} and index 1, the
        // default is "High", while parse("high") returns "HIGH".
        this.defaultText = choices[defaultIndex];
        allowedValues = new OpenHashTable();
        for (int i = 0; i < choices.length; i++) {
            String s = choices[i].toUpperCase();
            allowedValues.put(s, s);
        }
    }
    public String format(Object value) {
        return (String)value;
    }
    public Object parse(String value) throws FormatException {
        value = value.toUpperCase();
        if (allowedValues.containsKey(value)) {
            return value;
        }
        throw new FormatException(new StringBuffer(decodeText("")).append(value).toString());
    }
    public Object defaultValue() {
        return defaultText;
    }
    public boolean isValid(Object value) {
        if (!(value instanceof String)) {
            return false;
        } else {
            return allowedValues.containsKey(((String)value).toUpperCase());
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
