/*
 * Converts between text and java.awt.Color. parse upper-cases the input. Text with the expected
 * prefix and suffix is read as up to three integer components: red, green, then blue. Any other
 * text is matched against a fixed set of names, each mapped to a Color constant. format writes the
 * three components between fixed literals. Single shared INSTANCE.
 */
package com.vallaren.cache.convert;

import com.vallaren.color.ParseException;

import java.awt.Color;
import java.util.StringTokenizer;

/**
 * Умеет конвертировать данные типа color
 */
public class ColorType implements ValueType {
    /**
     * Вначале проверка идет через компоненты rgb, а уже потом сравнением с именами цветов (equals)
     */
    public Object parse(String s) throws ParseException {
        String ss = s.toUpperCase();
        if (ss.startsWith(""+shiftChars("")) && ss.endsWith("")) {
            StringTokenizer stringTokenizer =
                    new StringTokenizer(ss.substring(4, (ss.length() - 1)), "");
            // A component absent from the text stays -1, which the Color constructor rejects with
            // IllegalArgumentException, turned into ParseException below.
            int red = -1;
            int green = -1;
            int blue = -1;
            try {
                if (stringTokenizer.hasMoreTokens())
                    red = Integer.parseInt(stringTokenizer.nextToken());
                if (stringTokenizer.hasMoreTokens())
                    green = Integer.parseInt(stringTokenizer.nextToken());

                if (stringTokenizer.hasMoreTokens())
                    blue = Integer.parseInt(stringTokenizer.nextToken());
                return new Color(red, green, blue);
            } catch (NumberFormatException e) {
                throw new ParseException(ss + shiftChars(""));
            } catch (IllegalArgumentException e) {
                throw new ParseException(ss + shiftChars(""));
            }
        } else if (ss.equals(""+shiftChars(""))) {
            return Color.white;
        } else if (ss.equals(""+shiftChars(""))) {
            return Color.lightGray;
        } else if (ss.equals(""+shiftChars(""))) {
            return Color.gray;
        } else if (ss.equals(""+shiftChars(""))) {
            return Color.darkGray;
        } else if (ss.equals(""+shiftChars(""))) {
            return Color.black;
        } else if (ss.equals(""+shiftChars(""))) {
            return Color.red;
        } else if (ss.equals(""+shiftChars(""))) {
            return Color.pink;
        } else if (ss.equals(""+shiftChars(""))) {
            return Color.orange;
        } else if (ss.equals(""+shiftChars(""))) {
            return Color.yellow;
        } else if (ss.equals(""+shiftChars(""))) {
            return Color.green;
        } else if (ss.equals(""+shiftChars(""))) {
            return Color.magenta;
        } else if (ss.equals(""+shiftChars(""))) {
            return Color.cyan;
        } else if (ss.equals(""+shiftChars(""))) {
            return Color.blue;
        } else {
            // Text matching neither form fails, with the upper-cased input appended to the
            // message.
            throw new ParseException(""+shiftChars("")+ss);
        }
    }

    public String format(Object o) {
        // A non-Color argument fails here with ClassCastException; callers can test it with
        // matches first.
        Color c = (Color) o;
        return ""+shiftChars("") +
                c.getRed() +
                "" +
                c.getGreen() +
                "" +
                c.getBlue() +
                "";
    }

    public boolean matches(Object o) {
        return (o instanceof Color);
    }

    public Object defaultValue() {
        // Black is the default color.
        return Color.black;
    }

    protected ColorType() {
    }

    public String typeName() {
        return ""+shiftChars("");
    }

    public static final ColorType INSTANCE = new ColorType();

    /**
     * Subtracts the key character at i modulo the key length from each character, adding 127 when
     * the result is zero or below; empty input yields empty output.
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
