package com.vallaren.lexer;

/**
 * Never merges on its own side, though InsertTextEdit may absorb it. Its inverse is a
 * BackwardDeleteEdit with the same start and end.
 */
class ForwardDeleteEdit extends PositionedEdit {
	private final UndoManager manager;

	public ForwardDeleteEdit(
	    UndoManager manager, 
		com.vallaren.util.Point2 selection,
		int row,
		int column
	) {
		super(manager, selection, row, column);
		this.manager = manager;
	}

	public ForwardDeleteEdit(
	    UndoManager manager, 
		BackwardDeleteEdit e
	) {
		super(manager, e);
		this.manager = manager;
	}

	public void apply(LineDocument document) {
		document.splitLine(this.start, this.end, manager);
	}

	public boolean merge(EditRecord edit) {
		return false;
	}

	public EditRecord inverse() {
		return new BackwardDeleteEdit(manager, this); 
	}
}
