/*
 * A Point2 whose X holds the line and Y the column, as the begin and end position classes fill
 * them. describeRange renders two positions as text, and nextColumn steps one column right.
 */
package com.vallaren.lexer2;

import com.vallaren.util.Point2;

public class SourcePosition extends Point2 {

	/**
	 * Either argument may be null; each null side gets fixed text in place of its X and Y.
	 */
	public static String describeRange(SourcePosition first, SourcePosition second) {
		String text = "";
		if (first != null) {
			text = text + shiftChars("") + first.getX() + shiftChars("") + first.getY();
		} else {
			text = text + "";
		}

		if (second != null) {
			text = text + shiftChars("") + second.getX() + shiftChars("") + second.getY() + "";
		} else {
			text = text + shiftChars("");
		}

		return text;
	}

	public SourcePosition() {
		super(0, 0);
	}

	public SourcePosition(int x, int y) {
		super(x, y);
	}

	/**
	 * Returns a new position and leaves this one unchanged; for example, (4, 7) gives (4, 8).
	 */
	public SourcePosition nextColumn() {
		return new SourcePosition(getX(), getY() + 1);
	}
	
	/**
	 * Subtracts from each character the key character at the same position, cycling through the
	 * key, and adds 127 when the result is zero or below.
	 */
	private static String shiftChars(String s) {
		char[] chars = s.toCharArray();
		char[] key =  "".toCharArray();
		int length = chars.length;
		int keyLength = key.length;
		for(int i=0; i<length; i++) {
			int index = i%keyLength;
			int shift = (int)chars[i] - (int)key[index];
			if (shift <= 0) {
				shift += 127;
			}
			chars[i] = (char) shift;
		}
		return new String(chars);
	}
}
