package com.vallaren.lexer;

/**
 * One line of a TextBuffer: a growable char array (the line store of
 * AttributedCharBuffer, here without style bytes), under the names TextBuffer calls.
 */
class TextLine extends AttributedCharBuffer {

	public TextLine() {
		super(false);
	}

	public TextLine(char[] segment) {
		super(segment, false);
	}

	protected TextLine(boolean styled) {
		super(styled);
	}

	protected TextLine(char[] segment, boolean styled) {
		super(segment, styled);
	}

	public void insertChar(char ch, int column) { insert(ch, column); }

	public void insertChars(char[] str, int column) { insert(str, column); }

	public void overwriteChar(char ch, int column) { setChar(ch, column); }

	public void overwriteChars(char[] str, int column) { setChars(str, column); }

	public void removeChars(int length, int column) { remove(length, column); }

	public void deleteCharAt(int column) { removeAt(column); }
}
