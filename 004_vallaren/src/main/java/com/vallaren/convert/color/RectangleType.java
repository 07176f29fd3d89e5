/*
 * Singleton ValueType for java.awt.Rectangle. It writes a fixed prefix, then x, y, width and
 * height, then closing text. parse checks the prefix ignoring case, strips it along with the last
 * character, and splits the rest into four integers. The default is an empty rectangle at the
 * origin.
 */
package com.vallaren.convert.color;

import java.awt.Rectangle;
import java.util.StringTokenizer;

public class RectangleType implements ValueType {
    public static final RectangleType INSTANCE = new RectangleType();
    protected RectangleType() {}
    public String getTypeName() {
        return decodeText("");
    }
    public boolean isValid(Object value) {
        return value instanceof Rectangle;
    }
    public Object defaultValue() {
        return new Rectangle(0, 0, 0, 0);
    }
    public String format(Object value) {
        Rectangle rect = (Rectangle)value;
        return new StringBuffer(decodeText(""))
            .append(rect.x).append("")
            .append(rect.y).append("")
            .append(rect.width).append("")
            .append(rect.height).append("")
            .toString();
    }
    public Object parse(String value) throws FormatException {
        if (!value.toUpperCase().startsWith(decodeText("")) ||
            !value.endsWith(""))
            throw new FormatException(new StringBuffer(decodeText("")).append(value).toString());
        // Drops the first 5 characters and the last one; for a 15-character value, substring(5,
        // 14) is tokenized.
        StringTokenizer tok = new StringTokenizer(value.substring(5,
                                                                  value.length()-1),
                                                  "");
        // Exactly four tokens are required, so a missing or extra number fails before any number
        // is parsed.
        if (tok.countTokens() != 4)
            throw new FormatException(new StringBuffer(decodeText("")).append(value).toString());
        int[] nums = new int[4];
        for (int i = 0; i < 4; i++) {
            try {
                String s = tok.nextToken();
                // A non-integer token, or one outside the int range, fails with a message
                // containing the whole input; negative numbers are accepted.
                nums[i] = Integer.parseInt(s);
            } catch (NumberFormatException nfe) {
                throw new FormatException(new StringBuffer(decodeText("")).append(value).toString());
            }
        }
        return new Rectangle(nums[0], nums[1], nums[2], nums[3]);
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
