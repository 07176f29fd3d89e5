/*
 * Identity conversion for String values: parse returns the input unchanged and format casts it
 * back, so text round-trips exactly. The private constructor makes INSTANCE the only instance
 * created in code.
 */
package com.vallaren.cache.convert;

import com.vallaren.color.ParseException;

/**
 * Умеет конвертировать данные типа строка
 */
public class StringType implements ValueType {
    public Object parse(String s) throws ParseException { return s; }

    public String format(Object o) {
        // A non-String argument throws ClassCastException; callers can check matches first.
        return (String) o;
    }

    public boolean matches(Object o) {
        return (o instanceof String);
    }

    public Object defaultValue() {
        // The default is the empty string.
        return "";
    }

    private StringType() {
    }

    public String typeName() {
        return "" + shiftChars("");
    }

    public static final StringType INSTANCE = new StringType();

    /**
     * Shifts characters down by the cycled key, adding 127 to results of zero or below.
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
