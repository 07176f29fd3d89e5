/*
 * Groups edit records into one undo step: apply replays them in order, and inverse builds a new
 * group of each member's inverse in reverse order, with no selection.
 */
package com.vallaren.lexer;

import java.util.Vector;

class CompoundEdit extends EditRecord {
	Vector edits;
	private final UndoManager manager;

	public CompoundEdit(
	    UndoManager manager, 
		com.vallaren.util.Point2 selection,
		EditRecord first,
		EditRecord second
	) {
		super(manager, selection);
		this.manager = manager;
		edits = new Vector();
		edits.addElement(first);
		edits.addElement(second);
	}

	public CompoundEdit(
	    UndoManager manager, 
		com.vallaren.util.Point2 selection
	) {
		super(manager, selection);
		this.manager = manager;
		edits = new Vector();
	}

	public void apply(LineDocument document) {
		for (int step = 0; step < edits.size(); step++) {
			((EditRecord) edits.elementAt(step)).apply(document);
		}
	}

	/**
	 * Always absorbs o: it first offers o to the last member and appends it only if that member
	 * refuses, so a compound record keeps growing while the manager keeps merging.
	 */
	public boolean merge(EditRecord o) {
		if (edits.size() != 0) {
			EditRecord last =
			    (EditRecord) edits.lastElement();
			if (!last.merge(o)) {
				edits.addElement(o);
			}
		} else {
			edits.addElement(o);
		}

		return true;
	}

	public EditRecord inverse() {
		CompoundEdit comp = new CompoundEdit(manager, null);
		for (int step = edits.size() - 1; step >= 0; step--) {
			comp.edits.addElement(
			    ((EditRecord) edits.elementAt(step)).inverse());
		}

		return comp;
	}
}
