/*
 * Converts between a fixed set of four text labels and the Integer values 0 to 3, as a singleton
 * ValueType reached through INSTANCE. parse upper-cases its input before comparing, so the labels
 * match regardless of case, and format maps each integer back to its label. matches accepts only
 * Integers in the same 0 to 3 range, so any value it allows can be formatted.
 */
package com.vallaren.cache.convert;

import com.vallaren.color.ParseException;

public class IntConverter implements ValueType {
    public static final IntConverter INSTANCE = new IntConverter();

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

    /**
     * Protected, so instances come from INSTANCE or from a subclass.
     */
    protected IntConverter() {
    }

    public Object defaultValue() {
        return new Integer(0);
    }

    /**
     * Each accepted label yields a new Integer; any other text throws ParseException.
     */
    public Object parse(String value) throws ParseException {
        value = value.toUpperCase();
        if (value.equals(decode(""))) {
            return new Integer(0);
        }
        if (value.equals(decode(""))) {
            return new Integer(1);
        }
        if (value.equals(decode(""))) {
            return new Integer(2);
        }
        if (value.equals(decode(""))) {
            return new Integer(3);
        }
        throw new ParseException(decode(""));
    }

    public String format(Object value) {
        switch (((Integer) value).intValue()) {
            case 0:
                return decode("");
            case 1:
                return decode("");
            case 2:
                return decode("");
            case 3:
                return decode("");
            // Integers outside 0 to 3 throw here; a value that is not an Integer fails earlier,
            // with ClassCastException at the cast.
            default:
                throw new IllegalArgumentException(decode(""));
        }
    }

    public String typeName() {
        return decode("");
    }

    public boolean matches(Object value) {
        if (!(value instanceof Integer)) {
            return false;
        }
        int intval = ((Integer) value).intValue();
        if (intval == 0 || intval == 1 || intval == 2 || intval == 3) {
            return true;
        }
        return false;
    }
}
