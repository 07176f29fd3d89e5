/*
 * Converts between text and Boolean values. Single shared INSTANCE; the protected constructor
 * allows subclasses. parse upper-cases its input before comparing, so matching ignores case, and
 * format upper-cases Boolean.toString.
 */
package com.vallaren.cache.convert;

import com.vallaren.color.ParseException;

/**
 * Умеет конвертировать данные типа boolean
 */
public class BooleanType implements ValueType {
    public Object parse(String s) throws ParseException {
        String ss = s.toUpperCase();
        // Two accepted spellings give true, the next branch's two give false, and any other text
        // throws ParseException.
        if (ss.equals("" + shiftChars("")) || ss.equals("")) {
            return new Boolean(true);
        } else if (ss.equals("" + shiftChars("")) || ss.equals("" + shiftChars(""))) {
            return new Boolean(false);
        } else {
            throw new ParseException("" + shiftChars(""));
        }
    }

    public String format(Object o) {
        return o.toString().toUpperCase();
    }

    public boolean matches(Object o) {
        return (o instanceof Boolean);
    }

    public Object defaultValue() {
        // Unset boolean values default to false.
        return new Boolean(false);
    }

    protected BooleanType() {
    }

    public String typeName() {
        return "" + shiftChars("");
    }

    public static final BooleanType INSTANCE = new BooleanType();

    /**
     * Each character has the key character at position i modulo the key length subtracted, and a
     * result of zero or below is raised by 127; an empty input returns an empty string without
     * touching the key.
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
