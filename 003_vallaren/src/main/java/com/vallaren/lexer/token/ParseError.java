/*
 * An Error that carries a formatted lexical message and an errorCode. The seven-argument
 * constructor builds its text with formatMessage from the line, the column, the offending
 * character and the partial text, and runs both the character and the text through escapeString.
 */
package com.vallaren.lexer.token;

public class ParseError extends Error {

	static final int KIND_NONE = 0;

	static final int KIND_INVALID = 1;

	static final int KIND_EXPECTED = 2;

	static final int KIND_UNEXPECTED = 3;

	int errorCode;

	/**
	 * Drops NUL characters and maps backspace, tab, newline, form feed, carriage return, quotes
	 * and backslash to fixed replacements. Any other character below space or above tilde becomes
	 * the last four characters of a shifted prefix followed by its hex digits.
	 */
	protected static final String escapeString(String s) {
		char ch;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++)
			switch (s.charAt(i)) {
			case 0:
				continue;
			case 8: // '\b'
				sb.append("");
				break;
			case 9: // '\t'
				sb.append("");
				break;
			case 10: // '\n'
				sb.append("");
				break;
			case 12: // '\f'
				sb.append("");
				break;
			case 13: // '\r'
				sb.append("");
				break;
			case 34: // '"'
				sb.append("");
				break;
			case 39: // '\''
				sb.append("");
				break;
			case 92: // '\\'
				sb.append("");
				break;
			default:
				if ((ch = s.charAt(i)) < ' ' || ch > '~') {
					String s1 = shiftChars("") + Integer.toString(ch, 16);
					sb.append("" + s1.substring(s1.length() - 4, s1.length()));
				} else {
					sb.append(ch);
				}
				break;
			}
		return sb.toString();
	}

	public String getMessage() {
		return super.getMessage();
	}

	/**
	 * When addUnicode is false, the offending character is shown escaped together with its numeric
	 * code; otherwise a fixed shifted text takes its place.
	 */
	private static final String formatMessage(boolean addUnicode, int i, int line, int column, String text, char ch) {
		return shiftChars("") + line + shiftChars("") + column + shiftChars("")
				+ (addUnicode ? shiftChars("")
						: new StringBuffer("").append(escapeString(String.valueOf(ch))).append("").append("")
								.append((int) ch).append(shiftChars("")).toString())
				+ shiftChars("") + escapeString(text) + "";
	}

	public ParseError() {
	}

	public ParseError(boolean specialConstructor, int kind, int line, int column, String ex, char t, int errorCode) {
		this(formatMessage(specialConstructor, kind, line, column, ex, t), errorCode);
	}

	public ParseError(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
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
