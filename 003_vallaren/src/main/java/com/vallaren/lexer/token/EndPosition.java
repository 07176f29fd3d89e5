package com.vallaren.lexer.token;

import com.vallaren.lexer2.SourcePosition;

class EndPosition extends SourcePosition {
	private final Layout layout;
	private Token token;

	@Override
	public int getY() {
		if (getX() != this.layout.lineOffset) {
			return token.endColumn - 1;
		} else {
			return token.endColumn - 1 + this.layout.columnOffset;
		}
	}

	@Override
	public int getX() {
		return token.endLine - 1 + this.layout.lineOffset;
	}

	EndPosition(Layout layout, Token token) {
		super();
		this.layout = layout;
		this.token = token;
	}
}
