/*
 * Undo record for removed text: applying it asks the document to remove its span, and its inverse
 * is an insert that shares the same span and text. merge grows the record from adjacent deletions
 * and line joins, so a run of deletes undoes as one step.
 */
package com.vallaren.lexer;

import com.vallaren.util.Point2;
import com.vallaren.util.Rectangle2;

class DeleteTextEdit extends TextEdit {
	private final UndoManager manager;
	
	public DeleteTextEdit(
	    UndoManager manager, 
		Point2 selection,
		Rectangle2 span,
		String text
	) {
		super(manager, selection, span, text);
		this.manager = manager;
	}

	public DeleteTextEdit(UndoManager manager, InsertTextEdit e) {
		super(manager, e);
		this.manager = manager;
	}

	// For single char case
	public DeleteTextEdit(
	    UndoManager manager, 
		Point2 selection,
		Rectangle2 span,
		char value
	) {
		super(manager, selection, span, value);
		this.manager = manager;
	}

	public void apply(LineDocument document) {
		document.replaceRange(span, manager);
	}

	public boolean merge(EditRecord o) {
		if (o instanceof DeleteTextEdit) {
			TextEdit edit = (DeleteTextEdit) o;

			int startLeft = span.getMinX();
			int lineLeft = span.getMinY();
			int endLeft = span.getMaxX();
			int lineRight = span.getMaxY();

			int startRight = edit.span.getMinX();
			int lineRight0 = edit.span.getMinY();
			int endRight = edit.span.getMaxX();
			int lineRight1 = edit.span.getMaxY();

			// Same min corner means a further delete at the same spot, so its text goes after
			// ours, e.g. a one-X edit at minY 5, maxY 5 moves our maxY from 5 to 6.
			if (startRight == startLeft && lineRight0 == lineLeft) {
				// Append the deleted text
				text.append(edit.text);

				if (startRight == endRight) {
					span.setMaxY(lineRight + lineRight1 - lineRight0 + 1);

				} else {
					span.setMaxY(lineRight1);
					span.setMaxX(endLeft + endRight - startRight);
				}

				return true;
			} else if (endRight == startLeft && lineRight1 == lineLeft - 1) {
				// Prepend the deleted text
				text.insert(0, edit.text);

				if (startRight == endRight) {
					span.setMinY(lineRight0);
				} else {
					span.setMinY(lineRight0);
					span.setMinX(startRight);
				}

				return true;
			}
		} else if (o instanceof BackwardDeleteEdit) {
			PositionedEdit edit = (BackwardDeleteEdit) o;

			// A backward delete whose end and start match our minX and minY adds the removed line
			// break after our text.
			if (edit.getEnd() == span.getMinX()
			    && edit.getStart() == span.getMinY())
			{
				// Add at end
				text.append('\n');

				span.setMaxY(-1);
				span.setMaxX(span.getMaxX() + 1);

				return true;
			} else if (
			    edit.getEnd() == span.getMinX() - 1
			    && span.getMinY() == 0)
			{
				// Add at front
				text.insert(0, '\n');

				span.setMinY(edit.getStart());
				span.setMinX(span.getMinX() - 1);

				return true;
			}
		}

		return false;
	}

	public EditRecord inverse() {
		return new InsertTextEdit(manager, this);
	}

}
