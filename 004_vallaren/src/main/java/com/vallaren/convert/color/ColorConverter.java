/*
 * Converts between java.awt.Color values and text through the single shared INSTANCE. format
 * writes the red, green and blue components between text pieces, and parse accepts either a
 * prefixed component list or one of a fixed set of color names. Input is upper-cased first, so
 * matching ignores case. Every text constant passes through decodeText when used.
 */
package com.vallaren.convert.color;

import java.awt.Color;
import java.util.StringTokenizer;

/**
 * Value type for colors.
 */
public class ColorConverter implements ValueType {
	
	/**
	 * The constructor is protected, so subclasses can still make their own instances.
	 */
	public static final ColorConverter INSTANCE = new ColorConverter();
	
	
	/**
	 * Construct the color value type; use {@link #INSTANCE}.
	 */
	protected ColorConverter() {
	}
	
	/**
	 * The name is rebuilt by decodeText on each call, not stored.
	 */
	public String getTypeName() {
		return decodeText("");
	}
	
	/** @see ValueType#defaultValue(). */
	public Object defaultValue() {
		return Color.black;
	}
	
	/** @see ValueType#isValid(Object) */
	public boolean isValid(final Object value) {
		return (value instanceof Color);
	}
	
	/**
	 * Format a value as a String holding its red, green and blue components.
	 */
	public String format(final Object value) {
		// A non-Color argument fails here with ClassCastException; isValid lets callers check
		// first.
		final Color col = (Color) value;
		return new StringBuffer(decodeText("")).append(col.getRed())
				.append("").append(col.getGreen()).append("")
				.append(col.getBlue())
				.append("").toString();
	}
	
	/**
	 * @see ValueType#parse(String)
	 * @see #format
	 */
	public Object parse(final String text) throws FormatException {
		// Upper-casing makes both the prefix test and the name comparisons case-insensitive.
		final String upper = text.toUpperCase();
		if (upper.startsWith(decodeText("")) && upper.endsWith("")) {
			// components sit between the 4-character prefix and the closing character
			final StringTokenizer tok = new StringTokenizer(upper.substring(
					4, upper.length() - 1), "");
			
			int rgb[] = new int[3];
			// A missing component stays -1, which Color rejects; for example two tokens give {10,
			// 20, -1} and end in FormatException. Tokens after the third are ignored.
			rgb[0] = rgb[1] = rgb[2] = -1;
			try {
				if (tok.hasMoreTokens()) {
					rgb[0] = Integer.parseInt(tok.nextToken());
				}
				if (tok.hasMoreTokens()) {
					rgb[1] = Integer.parseInt(tok.nextToken());
				}
				if (tok.hasMoreTokens()) {
					rgb[2] = Integer.parseInt(tok.nextToken());
				}
			} catch (NumberFormatException nfe) {
				throw new FormatException(upper + decodeText(""));
			}
			try {
				// Each component must lie in 0 to 255, so 256 makes Color throw
				// IllegalArgumentException.
				return new Color(rgb[0], rgb[1], rgb[2]);
			} catch (IllegalArgumentException iae) {
				throw new FormatException(upper + decodeText(""));
			}
		}
		else {
			// Names are tested in order, the first equal one wins, and no match throws
			// FormatException.
			if (upper.equals(decodeText(""))) {
				return Color.white;
			}
			else
			if (upper.equals(decodeText(""))) {
				return Color.lightGray;
			}
			else
			if (upper.equals(decodeText(""))) {
				return Color.gray;
			}
			else
			if (upper.equals(decodeText(""))) {
				return Color.darkGray;
			}
			else
			if (upper.equals(decodeText(""))) {
				return Color.black;
			}
			else
			if (upper.equals(decodeText(""))) {
				return Color.red;
			}
			else
			if (upper.equals(decodeText(""))) {
				return Color.pink;
			}
			else
			if (upper.equals(decodeText(""))) {
				return Color.orange;
			}
			else
			if (upper.equals(decodeText(""))) {
				return Color.yellow;
			}
			else
			if (upper.equals(decodeText(""))) {
				return Color.green;
			}
			else
			if (upper.equals(decodeText(""))) {
				return Color.magenta;
			}
			else
			if (upper.equals(decodeText(""))) {
				return Color.cyan;
			}
			else
			if (upper.equals(decodeText(""))) {
				return Color.blue;
			}
			else {
				throw new FormatException(decodeText("") + upper);
			}
		}
	}
	
	
	private static String decodeText(String codedText) {
		char[] codedChar = codedText.toCharArray();
		char[] keyChar = "".toCharArray();
		int length = codedChar.length;
		int keyangeleLenght = keyChar.length;
		for (int i = 0; i < length; i++) {
			int indice = i % keyangeleLenght;
			// Each character is lowered by the key character at i modulo the key length.
			int decoded = codedChar[i] - keyChar[indice];
			if (decoded <= 0) {
				// A result at or below zero is wrapped up by 127, so -5 becomes 122.
				decoded += 127;
			}
			codedChar[i] = (char) decoded;
		}
		return new String(codedChar);
	}


}
