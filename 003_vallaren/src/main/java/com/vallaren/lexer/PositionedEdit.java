/*
 * Base for line join and split records, holding two ints; UndoManager builds them with the column
 * in start and the line in end. The copy constructor takes both values but no selection.
 */
package com.vallaren.lexer;

import com.vallaren.util.Point2;

abstract class PositionedEdit extends EditRecord {
	int start;
	int end;
	private final UndoManager manager;

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

	protected PositionedEdit(UndoManager manager, PositionedEdit edit) {
		super(manager, (Point2) null);
		this.manager = manager;
		start = edit.start;
		end = edit.end;
	}

	protected PositionedEdit(
	    UndoManager manager,
	    com.vallaren.util.Point2 selection,
	    int start,
	    int end)
	{
		super(manager, selection);
		this.manager = manager;
		this.start = start;
		this.end = end;
	}
}
