/*
 * Undo record for a line join: applying it asks the document to join lines at the stored end
 * value, it never merges, and its inverse is a forward delete with the same start and end.
 */
package com.vallaren.lexer;

class BackwardDeleteEdit extends PositionedEdit {
	private final UndoManager manager;

	public BackwardDeleteEdit(
	    UndoManager manager, 
		com.vallaren.util.Point2 selection,
		int line,
		int column
	) {
		super(manager, selection, line, column);
		this.manager = manager;
	}

	public BackwardDeleteEdit(
	    UndoManager manager_,
	    ForwardDeleteEdit e)
	{
		super(manager_, e);
		manager = manager_;
	}

	public void apply(LineDocument document) {
		document.joinLines(this.end, this.manager);
	}

	public boolean merge(EditRecord edit) {
		return false;
	}

	public EditRecord inverse() {
		return new ForwardDeleteEdit(manager, this);
	}
}
