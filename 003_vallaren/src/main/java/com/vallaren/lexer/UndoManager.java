/*
 * Keeps undo records in a list with a cursor, position, that splits applied records from redoable
 * ones. Each record method drops any redo tail, captures the editor caret and adds or merges a
 * record. Undo applies the inverse of the record before position, and redo reapplies the record at
 * it. savedPosition marks the saved state, and changes in undo or redo availability are reported
 * to the document.
 */
package com.vallaren.lexer;

import com.vallaren.io.IoUtils;
import com.vallaren.util.Point2;
import com.vallaren.util.Rectangle2;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.util.Vector;

public class UndoManager {
	private int maxEdits;
	/**
	 * Count of applied records; records from index position onward can be redone.
	 */
	private int position;
	/**
	 * Position at the last save, or -1 when that state can no longer be reached.
	 */
	private int savedPosition;
	private Vector edits;
	private boolean skipMerge; // do-not-merge flag
	private boolean canUndo;
	private boolean canRedo;
	private Object lastCaret;
	/**
	 * Caret captured by the first undo from the end of the list, returned when redo reaches the
	 * end again.
	 */
	private Point2 pendingSelection;
	private LineDocument document;

	public void insertChar(
	    int line,
	    int column,
	    char value,
	    LineDocument document,
	    Object source)
	{
		// Changes reported with this manager as source are skipped, because edit records pass the
		// manager to the document when undo or redo applies them.
		if (source != this) {
			this.trimEdits();
			Rectangle2 span = new Rectangle2(line, column, line, column);
			Point2 caretPosition = this.selectionOf(source);
			this.addEdit(
			    new InsertTextEdit(this, caretPosition, span, value));
		}
	}

	public void insertRange(
	    int beginLine,
	    int beginColumn,
	    int endLine,
	    int endColumn,
	    LineDocument document,
	    Object source)
	{
		if (source != this) {
			this.trimEdits();
			Rectangle2 span =
			    new Rectangle2(beginLine, beginColumn, endLine, endColumn);
			Point2 caretPosition = this.selectionOf(source);
			Reader reader = document.openRangeReader(span);
			StringWriter writer = new StringWriter();
			try {
				IoUtils.copy(reader, writer);
			} catch (IOException unexpected_) {
				throw new InternalError();
			}
			String text = writer.toString();
			this.addEdit(new InsertTextEdit(this, caretPosition, span, text));
		}
	}

	public void deleteForward(
	    int line,
	    int column,
	    LineDocument document,
	    Object source)
	{
		if (source != this) {
			this.trimEdits();
			Point2 selection = this.selectionOf(source);
			// The arguments go in as column, then line, so start holds the column and end holds
			// the line.
			this.addEdit(
			    new ForwardDeleteEdit(this, selection, column, line));
		}
	}

	public void deleteBackward(
	    int line,
	    int column,
	    LineDocument document,
	    Object source)
	{
		if (source != this) {
			this.trimEdits();
			Point2 selection = this.selectionOf(source);
			this.addEdit(
			    new BackwardDeleteEdit(this, selection, column, line));
		}
	}

	public void replaceChars(
	    int line,
	    int column,
	    char[] newChars,
	    char[] oldChars,
	    LineDocument document,
	    Object source)
	{
		if (source != this) {
			this.trimEdits();
			Point2 selection = this.selectionOf(source);
			this.addEdit(
			    new ReplaceCharsEdit(
			        this,
			        selection,
			        line,
			        column,
			        newChars,
			        oldChars));
		}
	}

	public void deleteChar(
	    int line,
	    int column,
	    char value,
	    LineDocument document,
	    Object source)
	{
		if (source != this) {
			this.trimEdits();
			Rectangle2 span = new Rectangle2(line, column, line, column);
			Point2 selection = this.selectionOf(source);
			this.addEdit(
			    new DeleteTextEdit(this, selection, span, value));
		}
	}

	public void deleteRange(
	    int beginLine,
	    int beginColumn,
	    int endLine,
	    int endColumn,
	    LineDocument document,
	    Object source)
	{
		if (source != this) {
			this.trimEdits();
			Rectangle2 span =
			    new Rectangle2(beginLine, beginColumn, endLine, endColumn);
			Point2 selection = this.selectionOf(source);
			// Captures the text inside the span, so this must run while the text to delete is
			// still in the document.
			Reader reader = document.openRangeReader(span);
			StringWriter writer = new StringWriter();
			try {
				IoUtils.copy(reader, writer);
			} catch (IOException unexpected_) {
				throw new InternalError();
			}

			String text = writer.toString();
			this.addEdit(new DeleteTextEdit(this, selection, span, text));
		}
	}

	private void addEdit(EditRecord edit) {
		// Merging is skipped when disabled or when nothing is recorded yet, and the flag is
		// cleared so only one edit is kept apart.
		if (skipMerge || edits.size() == 0) {
			// Add this edit as is
			skipMerge = false;

			// A full list drops the oldest records first, e.g. 100 records with maxEdits 100
			// discard one.
			if (edits.size() >= maxEdits) {
				this.discardOldest(edits.size() - maxEdits + 1);
			}
			edits.addElement(edit);

			position = edits.size();
			this.updateFlags();
		} else {
			// try merging with the last edit
			EditRecord last = this.lastEdit();

			// Position stays put here because trimEdits already made it equal to the list size; a
			// refused merge wraps both records in one compound record.
			if (!last.merge(edit)) {
				// Combine both into a compound edit
				edits.setElementAt(
				    new CompoundEdit(
				        this,
				        last.getSelection(),
				        last,
				        edit),
				    edits.size() - 1);
			}
		}
	}

	public boolean isAtSavedPosition() {
		return position == savedPosition;
	}

	public boolean canRedo() {
		return canRedo;
	}

	public boolean canUndo() {
		return canUndo;
	}

	private void updateFlags() {
		// notify the document when undo/redo availability changes

		boolean newCanUndo =
		    position > 0;
		if (canUndo != newCanUndo) {
			canUndo = newCanUndo;
			document.fireAfterUpdate(newCanUndo);
		}

		boolean newCanRedo =
		    position != edits.size();
		if (canRedo != newCanRedo) {
			canRedo = newCanRedo;
			document.fireBeforeUpdate(newCanRedo);
		}
	}

	private void trimEdits() {
		if (position != edits.size()) {
			edits.setSize(position);
			if (savedPosition > position) {
				savedPosition = -1;
			}
		}
	}

	private void discardOldest(int howMany) {
		// Shifts the kept records to the front and cuts the list; the save point moves with them,
		// or becomes -1 once it falls off.
		for (int step = 0; step < edits.size() - howMany; step++) {
			edits.setElementAt(edits.elementAt(step + howMany), step);
		}

		edits.setSize(edits.size() - howMany);

		savedPosition -= howMany;
		if (savedPosition < 0) {
			savedPosition = -1;
		}
	}

	private Point2 selectionOf(Object source) {
		if (source instanceof CodeEditor) {
			return ((CodeEditor) source).getCaretPosition();
		}
		return null;
	}

	private EditRecord lastEdit() {
		return (EditRecord)edits.elementAt(edits.size() - 1);
	}

	public UndoManager(LineDocument document, int maxEdits) {
		this.document = document;

		edits = new Vector();
		this.position = 0;
		this.savedPosition = 0;

		this.setMaxEdits(maxEdits);
	}

	public com.vallaren.util.Point2 redo(LineDocument document) {
		if (canRedo) {
			// Reapplies the record at position, then returns the caret stored with the following
			// record, or pendingSelection once the end is reached.
			EditRecord edit = (EditRecord)edits.elementAt(position++);
			edit.apply(document);

			this.updateFlags();

			if (position < edits.size()) {
				return ((EditRecord)edits.elementAt(position)).getSelection();
			} else {
				return pendingSelection;
			}
		} else {
			return null;
		}
	}

	public void markUnsaved() {
		// -1 never equals position, so isAtSavedPosition stays false until the next markSaved.
		savedPosition = -1;
	}

	public void setMaxEdits(int newSize) {
		if (maxEdits != newSize) {
			maxEdits = newSize;

			if (edits.size() > maxEdits) {
				int count =
				    edits.size() - maxEdits;
				// Only applied records are discarded from the front, then any excess redo tail is
				// cut, e.g. 10 records at position 3 with limit 5 drop 3, leaving 7 at position 0,
				// then cut to 5.
				if (count > position) {
					count = position;
				}
				this.discardOldest(count);
				position -= count;
				if (edits.size() > maxEdits) {
					edits.setSize(maxEdits);
				}
			}
		}

		this.updateFlags();
	}

	public void markSaved() {
		savedPosition = position;
	}

	public void disableMerge() {
		skipMerge = true;
	}

	public com.vallaren.util.Point2 undo(
	    LineDocument document,
	    Object source)
	{
		if (canUndo) {
			// Remembers the caret only when undoing from the end, so redo can restore it after the
			// last record.
			if (position == edits.size()) {
				pendingSelection = this.selectionOf(source);
			}
			// Keeps the next new edit from merging into the record now before position.
			this.disableMerge();

			EditRecord edit = (EditRecord)edits.elementAt(--position);
			edit.inverse().apply(document);

			this.updateFlags();

			// Returns the caret that was stored when the undone record was made.
			return edit.getSelection();
		} else {
			return null;
		}
	}
}
