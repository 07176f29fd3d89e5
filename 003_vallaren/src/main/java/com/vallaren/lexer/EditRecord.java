package com.vallaren.lexer;

import com.vallaren.util.Point2;

/**
 * One undoable change. selection is the caret when the change was recorded; copies built for
 * inverse() carry null.
 */
abstract class EditRecord {
	private Point2 selection;
	private boolean dirty;
	private final UndoManager manager;

	public abstract void apply(LineDocument document);

	public abstract boolean merge(EditRecord edit);

	public com.vallaren.util.Point2 getSelection() {
		return selection;
	}

	public abstract EditRecord inverse();

	public boolean isDirty() {
		return dirty;
	}

	protected EditRecord(UndoManager manager, Point2 caretPosition) {
		this.manager = manager;
		selection = caretPosition;
	}

	public void setDirty(boolean value) {
		dirty = value;
	}
}
