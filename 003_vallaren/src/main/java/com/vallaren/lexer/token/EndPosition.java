package com.vallaren.lexer.token;

import com.vallaren.lexer2.SourcePosition;

class EndPosition extends SourcePosition {
	private final Layout layout;
	private Token token;

	@Override
	public int getY() {
		if (getX() != this.layout.columnOffset) {
			return token.endLine - 1;
		} else {
			return token.endLine - 1 + this.layout.lineOffset;
		}
	}

	@Override
	public int getX() {
		return token.endColumn - 1 + this.layout.columnOffset;
	}

	EndPosition(Layout layout, Token token) {
		super();
		this.layout = layout;
		this.token = token;
	}
}
