/*
 * Exposes a token's begin point as a zero-based position read live from the token. X is beginLine
 * minus one plus the layout's lineOffset, and Y is beginColumn minus two, with columnOffset added
 * only when X equals lineOffset, which is the token's first line.
 */
package com.vallaren.lexer.token;

import com.vallaren.lexer2.SourcePosition;

class BeginMarker extends SourcePosition {
	private final Layout layout;
	private Token token;

	@Override
	public int getY() {
		if (getX() != this.layout.lineOffset) {
			return token.beginColumn - 2;
		} else {
			return token.beginColumn - 2 + this.layout.columnOffset;
		}
	}

	@Override
	public int getX() {
		return token.beginLine - 1 + this.layout.lineOffset;
	}

	BeginMarker(Layout layout, Token token) {
		super();
		this.layout = layout;
		this.token = token;
	}
}
