package com.vallaren.lexer.token;

import com.vallaren.lexer2.SourcePosition;

class EndMarker extends SourcePosition {
	private final Layout layout;
	private Token tokens;

	@Override
	public int getY() {
		if (getX() != this.layout.lineOffset) {
			return tokens.endColumn;
		} else {
			return tokens.endColumn + this.layout.columnOffset;
		}
	}

	@Override
	public int getX() {
		return tokens.endLine - 1 + this.layout.lineOffset;
	}

	EndMarker(Layout layout, Token tokens) {
		super();
		this.layout = layout;
		this.tokens = tokens;
	}
}
