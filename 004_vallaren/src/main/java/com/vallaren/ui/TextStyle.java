/*
 * Holds a color and a font built from a decoded family name and the given style and size; the
 * static accessors let package code read the font and color.
 */
package com.vallaren.ui;

import java.awt.Color;
import java.awt.Font;

public class TextStyle {

    private Font font;
    private int style;
    private Color color;

    static Font getFont(TextStyle textstyle) {
        return textstyle.font;
    }

    static Color getColor(TextStyle textstyle) {
        return textstyle.color;
    }

    public TextStyle(Color color1, int i, int j) {
        // On platforms where MultiLineLabel.isSpecialPlatform returns true, any style is forced to
        // 0, which is plain in java.awt.Font.
        if (MultiLineLabel.isSpecialPlatform() && i != 0) {
            i = 0;
        }
        color = color1;
        style = i;
        font = new Font(decodeString(""), i, j);
    }

    private static String decodeString(String s) {
        char[] ac = s.toCharArray();
        char[] ac1 = "".toCharArray();
        int i = ac.length;
        int j = ac1.length;
        for (int k = 0; k < i; k++) {
            int l = k % j;
            int i1 = ac[k] - ac1[l];
            if (i1 <= 0) {
                i1 += 127;
            }
            ac[k] = (char) i1;
        }

        return new String(ac);
    }
}
