/*
 * Exposes a token's begin point as a zero-based position read live from the token. X is beginLine
 * minus one plus lineOffset, and Y is beginColumn minus one, with columnOffset added only when X
 * equals lineOffset, so beginLine 1 and beginColumn 5 give Y = 4 + columnOffset.
 */
package com.vallaren.lexer.token;

import com.vallaren.lexer2.SourcePosition;

class BeginPosition extends SourcePosition {
	private final Layout layout;
	private Token token;

	@Override
	public int getY() {
		if (getX() != this.layout.lineOffset) {
			return token.beginColumn - 1;
		} else {
			return token.beginColumn - 1 + this.layout.columnOffset;
		}
	}

	@Override
	public int getX() {
		return token.beginLine - 1 + this.layout.lineOffset;
	}

	BeginPosition(Layout layout, Token token) {
		super();
		this.layout = layout;
		this.token = token;
	}
}
