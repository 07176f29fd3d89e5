package com.vallaren.lexer.token;

import com.vallaren.lexer2.SourcePosition;

class EndMarker extends SourcePosition {
	private final Layout layout;
	private Token tokens;

	@Override
	public int getY() {
		if (getX() != this.layout.columnOffset) {
			return tokens.endLine;
		} else {
			return tokens.endLine + this.layout.lineOffset;
		}
	}

	@Override
	public int getX() {
		return tokens.endColumn - 1 + this.layout.columnOffset;
	}

	EndMarker(Layout layout, Token tokens) {
		super();
		this.layout = layout;
		this.tokens = tokens;
	}
}
