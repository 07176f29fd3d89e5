package com.vallaren.lexer.token;

/**
 * Where the parsed text starts in its document: the token positions made
 * from it (BeginMarker, EndMarker, BeginPosition, EndPosition) are shifted by
 * these offsets.
 */
class Layout {
	int lineOffset;
	int columnOffset;
}
