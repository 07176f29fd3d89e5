/*
 * A parser exception that either carries a plain message or is built from the current token, the
 * expected token sequences and the token images, in which case getMessage composes its text when
 * called. The composed text echoes the tokens after currentToken, their begin column and line, and
 * then each expected sequence on its own line.
 */
package com.vallaren.lexer.token;

public class ParseException extends Exception {

	public Token currentToken;

	public int[][] expectedTokenSequences;

	public String[] tokenImage;

	/**
	 * Reads a system property and falls back to a newline when it is not set.
	 */
	protected String lineSeparator = System.getProperty(shiftChars(""), "\n");

	protected boolean hasExpectedTokens;

	protected String escapeString(String s) {
		char ch;
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < s.length(); i++)
			switch (s.charAt(i)) {
			case 0:
				continue;
			case 8: // '\b'
				buffer.append("");
				break;
			case 9: // '\t'
				buffer.append("");
				break;
			case 10: // '\n'
				buffer.append("");
				break;
			case 12: // '\f'
				buffer.append("");
				break;
			case 13: // '\r'
				buffer.append("");
				break;
			case 34: // '"'
				buffer.append("");
				break;
			case 39: // '\''
				buffer.append("");
				break;
			case 92: // '\\'
				buffer.append("");
				break;
			default:
				if ((ch = s.charAt(i)) < ' ' || ch > '~') {
					String l = shiftChars("") + Integer.toString(ch, 16);
					buffer.append("" + l.substring(l.length() - 4, l.length()));
				} else {
					buffer.append(ch);
				}
				break;
			}
		return buffer.toString();
	}

	public String getMessage() {
		// Only the constructor that takes tokens sets hasExpectedTokens; the other constructors
		// return the plain message.
		if (!hasExpectedTokens) {
			return super.getMessage();
		}
		String error = "";
		int maxSize = 0;
		// maxSize becomes the length of the longest expected sequence, so that many following
		// tokens are echoed below.
		for (int i = 0; i < expectedTokenSequences.length; i++) {
			if (maxSize < expectedTokenSequences[i].length) {
				maxSize = expectedTokenSequences[i].length;
			}
			for (int j = 0; j < expectedTokenSequences[i].length; j++) {
				error += tokenImage[expectedTokenSequences[i][j]] + " ";
			}
			// A sequence whose last kind is not 0 gets an extra shifted suffix.
			if (expectedTokenSequences[i][expectedTokenSequences[i].length - 1] != 0) {
				error += shiftChars("");
			}
			error += lineSeparator + shiftChars("");
		}
		String line = shiftChars("");
		// Relies on currentToken.next being set, since its image and position are read.
		Token line1 = currentToken.next;
		for (int i = 0; i < maxSize; i++) {
			if (i != 0) {
				line += " ";
			}
			// Echoing stops at a token of kind 0 and prints tokenImage[0] in its place.
			if (line1.kind == 0) {
				line += tokenImage[0];
				break;
			}
			line += escapeString(line1.image);
			line1 = line1.next;
		}
		line += shiftChars("") + currentToken.next.beginColumn + shiftChars("") + currentToken.next.beginLine
				+ "" + lineSeparator;
		// The wording differs between one expected sequence and several.
		if (expectedTokenSequences.length == 1) {
			line += shiftChars("") + lineSeparator + shiftChars("");
		} else {
			line += shiftChars("") + lineSeparator + shiftChars("");
		}
		line += error;
		return line;
	}

	public ParseException(Token currentToken, int[][] expectedTokens, String[] tokenImage) {
		super("");
		hasExpectedTokens = true;
		this.currentToken = currentToken;
		this.expectedTokenSequences = expectedTokens;
		this.tokenImage = tokenImage;
	}

	public ParseException(String message) {
		super(message);
		hasExpectedTokens = false;
	}

	public ParseException() {
		hasExpectedTokens = false;
	}
	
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
