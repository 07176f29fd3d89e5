/*
 * Undo record for overwriting characters in place: apply removes after.length chars at line and
 * column and inserts before there, and inverse swaps the two arrays.
 */
package com.vallaren.lexer;

import com.vallaren.util.Point2;

class ReplaceCharsEdit extends EditRecord {
	int line;
	int column;
	char[] before;
	char[] after;
	private final UndoManager manager;

	public ReplaceCharsEdit(
		UndoManager manager, 
		ReplaceCharsEdit e
	) {
		super(manager, (Point2) null);
		this.manager = manager;
		after = e.before;
		before = e.after;
		line = e.line;
		column = e.column;
	}

	public ReplaceCharsEdit(
	    UndoManager manager, 
		com.vallaren.util.Point2 selection,
		int row,
		int bol,
		char[] oldText,
		char[] newText
	) {
		super(manager, selection);
		// The arguments are stored crosswise: bol becomes line, row becomes column, newText
		// becomes before and oldText becomes after.
		line = bol;
		column = row;
		before = newText;
		after = oldText;
		this.manager = manager;
	}

	public void apply(LineDocument document) {
		document.removeChars(line, column, after.length, manager);
		document.insertChars(line, column, before, manager);
	}

	private char[] concat(char[] a, char[] b) {
		char[] chars = new char[a.length + b.length];

		if (a.length != 0) {
			System.arraycopy(a, 0, chars, 0, a.length);
		}
		if (b.length != 0) {
			System.arraycopy(b, 0, chars, a.length, b.length);
		}
		return chars;
	}

	public boolean merge(EditRecord o) {
		if (o instanceof ReplaceCharsEdit) {
			ReplaceCharsEdit edit = (ReplaceCharsEdit) o;
			if (edit.column == this.column
			    && edit.line == line + before.length)
			{
				before = concat(before, edit.before);
				after = concat(after, edit.after);
				return true;
			}
		}

		return false;
	}

	public EditRecord inverse() {
		return new ReplaceCharsEdit(manager, this);
	}
}
