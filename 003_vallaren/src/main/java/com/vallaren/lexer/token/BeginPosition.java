package com.vallaren.lexer.token;

import com.vallaren.lexer2.SourcePosition;

class BeginPosition extends SourcePosition {
	private final Layout layout;
	private Token token;

	@Override
	public int getY() {
		if (getX() != this.layout.columnOffset) {
			return token.beginLine - 1;
		} else {
			return token.beginLine - 1 + this.layout.lineOffset;
		}
	}

	@Override
	public int getX() {
		return token.beginColumn - 1 + this.layout.columnOffset;
	}

	BeginPosition(Layout layout, Token token) {
		super();
		this.layout = layout;
		this.token = token;
	}
}
