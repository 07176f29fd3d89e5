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






}
