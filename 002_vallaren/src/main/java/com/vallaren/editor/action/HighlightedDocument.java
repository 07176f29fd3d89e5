/*
 * Text document that keeps syntax marks on its lines by letting a token scanner read the text and
 * write marks back through a SearchCursor. Each editing override first performs the superclass
 * edit, then rescans a range that starts at the edited row and fires a moved event for the rows
 * covered. Switching to a different scanner turns marking on or off on every line, rescans the
 * whole document and fires a reset. With no scanner set, lines carry no marks and range rescans
 * are skipped.
 */
package com.vallaren.editor.action;

import java.io.IOException;
import java.io.Reader;

public class HighlightedDocument extends
		com.vallaren.editor.action.TextDocument {

	private static final boolean DEBUG = false;

	/**
	 * Lines are built as marked buffers, which the casts elsewhere in this class rely on. Marking
	 * is enabled only while a scanner is set.
	 */
	protected TextBuffer newLine() {
		return (new com.vallaren.editor.action.MarkedTextBuffer(highlighter != null));
	}

	protected TextBuffer newLine(char[] state) {
		return (new com.vallaren.editor.action.MarkedTextBuffer(state,
				highlighter != null));
	}

	TokenScanner highlighter;

	public TokenScanner getHighlighter() {
		return (highlighter);
	}

	SearchCursor cursor = new SearchCursor(this);

	private void syncHighlighting() {
		for (int x = 0; x < super.lines.size(); x++) {
			com.vallaren.editor.action.MarkedTextBuffer currentLine = (com.vallaren.editor.action.MarkedTextBuffer) super.lines
					.elementAt(x);
			currentLine.setMarking(highlighter != null);
		}
	}

	/**
	 * Returns the absolute value of the mark stored at the cell. With no scanner, every position
	 * reports 0.
	 */
	public int getPositionIndex(int column, int row) {
		if (highlighter == null) {
			return (0);
		} else {
			return (Math.abs(((com.vallaren.editor.action.MarkedTextBuffer)super.lines
					.elementAt(row)).markAt(column)));
		}
	}

	public int getTabWidth() {
		if (highlighter == null) {
			return (1);
		} else {
			return (highlighter.getTokenType());
		}
	}

	public HighlightedDocument(TokenScanner highlighter) {
		super();
		setHighlighter(highlighter);
	}

	public HighlightedDocument(Reader dataStream, TokenScanner highlighter)
			throws IOException {
		super(dataStream);
		setHighlighter(highlighter);
	}

	public void deleteChar(int column, int row, Object updatedBy) {
		super.deleteChar(column, row, updatedBy);
		// Rescans starting at the edited row. The cursor may begin earlier, as explained in
		// SearchCursor.setRange.
		highlightRange(row, column, row + 1);
	}
	
	public void deleteChars(int column, int row, int length, Object updatedBy) {
		super.deleteChars(column, row, length, updatedBy);
		highlightRange(row, column, row + 1);
	}

	
	public void joinLines(int row, Object updatedBy) {
		super.joinLines(row, updatedBy);
		// Starts one row above the join, clamped to 0 for the first row, and limits the scan at
		// row + 1.
		highlightRange(row > 0 ? row - 1 : 0, 0, row + 1);
	}
	
	public void setHighlighter(TokenScanner syntaxScanner) {
		// This is an identity check, so passing the current scanner again skips the full rescan
		// and the reset event.
		if (highlighter != syntaxScanner) {
			this.highlighter = syntaxScanner;
			syncHighlighting();
			highlightAll();
			fireReset();
		}
	}
	
	public void highlightAll() {
		if (highlighter != null) {
			cursor.reset();
			long startTime = System.currentTimeMillis();
			highlighter.scan(cursor);
			long endTime = System.currentTimeMillis() - startTime;
		}
		// Fired even when no scanner is set.
		fireMoved(0, super.lines.size());
	}
	
	public void highlightRange(int startRow, int endX, int endY) {
		if (highlighter != null) {
			cursor.setRange(startRow, endX, endY);
			highlighter.scan(cursor);
			// Covers the rows from startRow through the row where scanning stopped. For example,
			// startRow 3 and cursor.row 5 report 3 rows.
			fireMoved(startRow, cursor.row - startRow + 1);
		}
	}
		

	public void insertChar(int column, int row, char insertMe, Object updatedBy) {
		super.insertChar(column, row, insertMe, updatedBy);
		highlightRange(row, 0, row + 1);
	}

	public void insertChars(int column, int row, char[] insertMe, Object updatedBy) {
		super.insertChars(column, row, insertMe, updatedBy);
		highlightRange(row, 0, row + 1);
	}

	public void splitLine(int column, int row, Object updatedBy) {
		super.splitLine(column, row, updatedBy);
		highlightRange(row > 0 ? row - 1 : 0, 0, row + 1);
	}

	public void replaceChar(int column, int row, char replacement, Object updatedBy) {
		super.replaceChar(column, row, replacement, updatedBy);
		highlightRange(row, column + 1, row);
	}
	public void replaceChars(int column, int row, char[] chars, Object updatedBy) {
		super.replaceChars(column, row, chars, updatedBy);
		// The end limit is one past the replaced text. For example, column 4 with 3 chars gives
		// end column 8.
		highlightRange(row, column + chars.length + 1, row);
	}

}
