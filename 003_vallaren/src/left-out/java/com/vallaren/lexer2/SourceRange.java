/*
 * Holds a start and an end SourcePosition, both null until their setters run; nothing checks that
 * end follows start.
 */
package com.vallaren.lexer2;

public class SourceRange {
	private SourcePosition start = null;
	private SourcePosition end = null;

	public SourceRange() {
	}

	public SourcePosition getStart() {
		return start;
	}

	public SourcePosition getEnd() {
		return end;
	}

	public void setStart(SourcePosition start) {
		this.start = start;
	}

	public void setEnd(SourcePosition end) {
		this.end = end;
	}

}
