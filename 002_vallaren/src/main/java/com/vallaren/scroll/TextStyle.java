/*
 * Text style that pairs a colour with a Font built from a decoded family name, the given style
 * bits and point size. Package code reads the font and colour through the static accessors.
 */
package com.vallaren.scroll;

import java.awt.Color;
import java.awt.Font;

public class TextStyle
{
	private Font font;
	private int style;
	private Color color;

	static Font getFont(TextStyle style) { return style.font; }
	static Color getColor(TextStyle style) { return style.color; }

	public TextStyle(Color color, int style, int pointSize) 
	{
		super();
		this.color = color;
		this.style = style;
		// The style int carries Font's PLAIN, BOLD and ITALIC bits.
		font = new Font(decodeString(""), style, pointSize);
	}

	// Shifts each character back by the matching key character, wrapping at 127.
	private static String decodeString(String s) 
	{
		char[] chr = s.toCharArray();
		char[] key = "".toCharArray();
		for (int i = 0, length = chr.length, kl = key.length; i < length; i++) {
			int decoded = chr[i] - key[i % kl];
			chr[i] = (char) (decoded <= 0 ? decoded + 127 : decoded);
		}
		return new String(chr);
	}
}
