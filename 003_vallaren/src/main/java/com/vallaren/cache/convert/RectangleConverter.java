/*
 * Converts java.awt.Rectangle values to and from a text form that holds four integers, x, y, width
 * and height, between a fixed prefix and ending, as a singleton ValueType. parse checks the prefix
 * without regard to case and then the ending. It splits the inner text into exactly four tokens
 * and builds the rectangle from them in that order, and format writes the same four fields in the
 * same order.
 */
package com.vallaren.cache.convert;

import com.vallaren.color.ParseException;

import java.awt.Rectangle;
import java.util.StringTokenizer;

public class RectangleConverter implements ValueType {
    public static final RectangleConverter INSTANCE = new RectangleConverter();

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

    public Object defaultValue() {
        return new Rectangle(0, 0, 0, 0);
    }

    public Object parse(String name) throws ParseException {
        if (name.toUpperCase().startsWith(decode(""))) {
            if (name.endsWith("")) {
                // The inner text starts at index 5 and stops one character before the end, so the
                // final character is dropped.
                StringTokenizer st = new StringTokenizer(name.substring(5, name.length() - 1), "");
                // Exactly four tokens are required: with three or five, ParseException is thrown
                // before any number is read.
                if (st.countTokens() == 4) {
                    int[] params = new int[4];
                    for (int i = 0; i < 4; i += 1) {
                        try {
                            // A token that is not a decimal int, for example one too large for
                            // int, becomes a ParseException that carries the whole input.
                            params[i] = Integer.parseInt(st.nextToken());
                        } catch (NumberFormatException e) {
                            throw new ParseException(decode("") + name);
                        }
                    }
                    return new Rectangle(params[0], params[1], params[2], params[3]);
                }
                throw new ParseException(decode("") + name);
            }
            throw new ParseException(decode("") + name);
        }
        throw new ParseException(decode("") + name);
    }

    /**
     * A value that is not a Rectangle fails at the cast with ClassCastException.
     */
    public String format(Object value) {
        Rectangle r = (Rectangle) value;
        StringBuffer append = new StringBuffer().append(decode("")).append(r.x);
        String str = "";
        StringBuffer append2 = append.append(str).append(r.y);
        String str3 = "";
        StringBuffer append3 = append2.append(str3).append(r.width);
        String str4 = "";
        append3 = append3.append(str4).append(r.height);
        return append3.append("").toString();
    }

    public String typeName() {
        return decode("");
    }

    public boolean matches(Object value) {
        return value instanceof Rectangle;
    }

    protected RectangleConverter() {
    }

}
