package com.vallaren.lexer;

/**
 * A line of a StyledTextBuffer: its characters plus one style byte per character, which the
 * highlighter writes through ByteCursorReader (a negative byte continues the token before it).
 */
class StyledTextLine extends TextLine implements CharLine, ByteLine {

	public StyledTextLine(boolean highlighted) {
		super(highlighted);
	}

	public StyledTextLine(char[] segment, boolean highlighted) {
		super(segment, highlighted);
	}



	public void setByte(byte value, int column) { setAttribute(value, column); }

	public int compareAt(int column) { return attributeAt(column); }
}
