/*
 * Holds a text colour and a Font that the constructor builds once from the given style and size,
 * and package-level static getters expose both.
 */
package com.vallaren.ui;

import java.awt.Color;
import java.awt.Font;

public class TextStyle {

    private Font font;
    private int style;
    private java.awt.Color color;


    static Font getFont(TextStyle style) {
        return style.font;
    }


    static Color getColor(TextStyle style) {
        return style.color;
    }


    public TextStyle(java.awt.Color c, int style, int size) {
        this.color = c;
        this.style = style;
        // The style value is kept in its own field and is also passed into the Font, together with
        // the size.
        this.font = new Font(decryptString(""), style, size); //$NON-NLS-1$
    }



    // string decryption method
    private static String decryptString(String input)
    {
        char[] output = input.toCharArray();
        char[] key = "".toCharArray();
        
        final int l1 = output.length;
        final int l2 = key.length;
        
        for(int i=0; i<l1; i++)
        {
            int position = i%l2;
            int offset = output[i] - key[position];
            // Results of zero or less are raised by 127 to keep every char positive.
            if(offset <= 0)
                offset += 127;

            output[i] = (char)offset;
        }
        
        return new String(output);
    }
}
