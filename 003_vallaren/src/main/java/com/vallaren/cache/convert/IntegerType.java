/*
 * Converts between decimal text and Integer values. parse relies on Integer.valueOf, so text with
 * surrounding spaces or outside the int range is rejected, and the NumberFormatException is
 * rethrown as ParseException after the input. format uses toString, and INSTANCE is the shared
 * converter.
 */
package com.vallaren.cache.convert;

import com.vallaren.color.ParseException;

/**
 * Умеет конвертировать данные типа integer
 */
public class IntegerType implements ValueType {
    public Object parse(String s) throws ParseException {
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            throw new ParseException(s + shiftChars(""));
        }
    }

    public String format(Object o) {
        return o.toString();
    }

    public boolean matches(Object o) {
        return (o instanceof Integer);
    }

    public Object defaultValue() {
        // Unset integer values default to zero.
        return new Integer(0);
    }

    protected IntegerType() {
    }

    public String typeName() {
        return "" + shiftChars("");
    }

    public static final IntegerType INSTANCE = new IntegerType();

    /**
     * Shifts each character down by the key character at i modulo the key length, wrapping results
     * of zero or below by adding 127.
     */
    private static String shiftChars(String str)
    {
        char c[] = str.toCharArray();
        char key[] = "".toCharArray();
        String newStr;
        for(int i = 0; i < c.length; i++)
        {
            int j = i % key.length;
            int k = c[i] - key[j];
            if(k <= 0)
                k += 127;
            c[i] = (char)k;
        }

        newStr = new String(c);
        return newStr;
    }

}
