package com.vallaren.lexer2;

import java.util.Vector;

/**
 * Emits text for ranges of a source: every piece is kept, in order, with the
 * range it belongs to.
 */
public class TextEmitter {
	private final Vector ranges = new Vector();

	private final Vector texts = new Vector();

	protected void emit(SourcePosition start, SourcePosition end, String text) {
		SourceRange range = new SourceRange();
		range.setStart(start);
		range.setEnd(end);
		ranges.addElement(range);
		texts.addElement(text);
	}
}
