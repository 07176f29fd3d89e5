/*
 * Extends SourceRange with an int index that toString appends after a prefix made by shiftChars
 * from a fixed string.
 */
package com.vallaren.lexer2;

public class ColumnRange extends SourceRange {
	private int index;

	public String toString() {
		return shiftChars("") + index;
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
