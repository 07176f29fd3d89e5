/*
 * Restricts a named option type to a fixed list of strings, compared without regard to case. The
 * constructor stores each choice upper-cased as a map key, and parse and matches upper-case their
 * input before the lookup, so parse always returns the upper-cased form. Unlike the singleton
 * converters, each instance carries its own type name and choice list, supplied by the caller.
 */
package com.vallaren.cache.convert;

import com.vallaren.color.ParseException;

import com.vallaren.util.OpenAddressMap;

public class StringChoiceConverter implements ValueType {
    private String name;
    private OpenAddressMap choices;
    private String defaultValue;

    public Object defaultValue() {
        return defaultValue;
    }

    public Object parse(String value) throws ParseException {
        value = value.toUpperCase();
        if (choices.containsKey(value)) {
            return value;
        }
        throw new ParseException(decode("") + value);
    }

    /**
     * Returns the string unchanged; parse accepts the result because it upper-cases before the
     * lookup.
     */
    public String format(Object value) {
        return (String) value;
    }


    public String typeName() {
        return name;
    }

    public boolean matches(Object value) {
        return (value instanceof String) && choices.containsKey(((String) value).toUpperCase());
    }
    /**
     * defaultIndex must be a valid index into choices2, or the array access throws. The default
     * keeps the caller's case while the stored choices are upper-cased, so defaultValue can differ
     * in case from what parse returns; matches still accepts it.
     */
    public StringChoiceConverter(String name, String[] choices2, int defaultIndex) {
        String[] choices = choices2;
        this.name = name;
        this.defaultValue = choices[defaultIndex];
        this.choices = new OpenAddressMap();
        for (int i = 0; i < choices.length; i++) {
            String choice = choices[i].toUpperCase();
            this.choices.put(choice, choice);
        }
    }


    private static String decode(String s) {
        char[] cs = s.toCharArray();
        char[] key = "".toCharArray();
        int length = cs.length;
        int keyLength = key.length;
        for (int i = 0; i < length; i++) {
            int k = i % keyLength;
            int c = cs[i] - key[k];
            if (c <= 0) {
                c += 127;
            }
            cs[i] = (char) c;
        }
        return new String(cs);

    }
}
