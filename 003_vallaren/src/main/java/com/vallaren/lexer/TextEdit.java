/*
 * Base for insert and delete records, holding the affected span and its text. The copy constructor
 * shares the same span and buffer objects, so a merge into a record or its inverse changes both.
 */
package com.vallaren.lexer;

import com.vallaren.util.Point2;
import com.vallaren.util.Rectangle2;

abstract class TextEdit extends EditRecord {
	protected StringBuffer text;
	protected Rectangle2 span;
	private final UndoManager manager;

	protected TextEdit(UndoManager manager, TextEdit edit) {
		super(manager, (Point2) null);
		this.manager = manager;
		span = edit.span;
		text = edit.text;
	}

	protected TextEdit(
	    UndoManager manager, 
		Point2 selection,
		Rectangle2 range,
		char value
	) {
		super(manager, selection);
		this.manager = manager;
		text = new StringBuffer().append(value);
		span = range;
	}

	protected TextEdit(
	    UndoManager manager, 
		Point2 selection,
		Rectangle2 range,
		String value
	) {
		super(manager, selection);
		this.manager = manager;
		text = new StringBuffer(value);
		span = range;
	}

}
