/*
 * A linked token record with its kind, begin and end line and column, image text, a next link and
 * a specialToken link; toString returns the image.
 */
package com.vallaren.lexer.token;

public class Token {

	public int kind;

	public int beginLine;

	public int beginColumn;

	public int endLine;

	public int endColumn;

	public String image;

	public Token next;

	public Token specialToken;

	public static final Token newToken(int ofKind) {
		// The switch has no cases, so every kind gets a plain Token.
		switch (ofKind) {
		}
		return new Token();
	}

	public final String toString() {
		return image;
	}
}
