/*
 * Undo record for inserted text: applying it reads the stored text back into the document at the
 * span's min corner, and its inverse is a delete that shares the same span and text.
 */
package com.vallaren.lexer;

import com.vallaren.util.Point2;
import com.vallaren.util.Rectangle2;

import java.io.IOException;
import java.io.StringReader;

class InsertTextEdit extends TextEdit {
	private final UndoManager manager;
	
	public InsertTextEdit(
	    UndoManager manager, 
		Point2 selection,
		Rectangle2 location,
		String text
	) {
		super(manager, selection, location, text);
		this.manager = manager;
	}

	public InsertTextEdit(UndoManager manager, DeleteTextEdit e) {
		super(manager, e);
		this.manager = manager;
	}

	// For the single char case
	public InsertTextEdit(
	    UndoManager manager, 
		Point2 selection,
		Rectangle2 location,
		char value
	) {
		super(manager, selection, location, value);
		this.manager = manager;
	}

	public void apply(LineDocument document) {
		try {
			document.readFrom(
			    span.getMinY(),
			    span.getMinX(),
			    new StringReader(text.toString()),
			    manager);
		} catch (IOException e_) {
			// ignored
		}
	}

	public boolean merge(EditRecord o) {
		if (o instanceof InsertTextEdit) {
			TextEdit edit = (InsertTextEdit) o;
			// Absorbs an insert that begins where ours ends, with minX equal to our maxX and minY
			// one past our maxY, so typed characters join one record; our max corner moves to its
			// max corner.
			if (edit.span.getMinX() == span
			    .getMaxX()
			    && edit.span.getMinY() - 1 == span.getMaxY())
			{
				// Merging
				text.append(edit.text);

				span.setMaxY(edit.span.getMaxY());
				span.setMaxX(edit.span.getMaxX());

				return true;
			}
		} else if (o instanceof ForwardDeleteEdit) {
			PositionedEdit edit = (ForwardDeleteEdit) o;

			// A split right after our text records the typed line break as a newline.
			if (edit.getEnd() == span
			    .getMaxX()
			    && edit.getStart() - 1 == span.getMaxY())
			{
				text.append('\n');

				span.setMaxY(-1);
				span.setMaxX(span.getMaxX() + 1);

				return true;
			}
		}

		return false;
	}

	public EditRecord inverse() {
		return new DeleteTextEdit(manager, this);
	}
}
