package com.vallaren.lexer;

import com.vallaren.text.NodeInfo;
import com.vallaren.text.Position;

import java.util.Vector;

/**
 * Undo history of a TextBuffer. The buffer reports each change through a record method; the
 * changes between two calls of commit form one step. undoFor takes back the last applied step,
 * undo applies the next step that was taken back (redo). Steps replay through the buffer with
 * this history as the source, so they are not recorded again. index counts the applied steps;
 * the steps from index to the end are the redo tail.
 */
class WriteContext {
	private static final int CHAR_INSERTED = 0;
	private static final int INSERTED = 1;
	private static final int CHAR_REMOVED = 2;
	private static final int REMOVED = 3;
	private static final int OVERWRITTEN = 4;
	private static final int LINE_SPLIT = 5;
	private static final int LINES_JOINED = 6;

	private final TextBuffer buffer;
	private Vector steps = new Vector();
	private int index;
	private int limit;
	private int cleanIndex;
	private boolean open;
	private boolean undoable;
	private boolean redoable;

	WriteContext(TextBuffer buffer, int limit) {
		this.buffer = buffer;
		this.limit = limit;
	}

	private static final class Edit {
		int kind, line, column, endLine, endColumn;
		char[] text, newText;
	}

	private void add(Object source, int kind, int line, int column, int endLine, int endColumn, char[] text, char[] newText) {
		if (source == this)
			return;
		if (index != steps.size()) {
			steps.setSize(index);
			open = false;
			if (cleanIndex > index)
				cleanIndex = -1;
		}
		if (!open || steps.size() == 0) {
			if (steps.size() >= limit)
				discard(steps.size() - limit + 1);
			steps.addElement(new Vector());
			index = steps.size();
			open = true;
		}
		Edit e = new Edit();
		e.kind = kind;
		e.line = line;
		e.column = column;
		e.endLine = endLine;
		e.endColumn = endColumn;
		e.text = text;
		e.newText = newText;
		((Vector) steps.lastElement()).addElement(e);
		updateFlags();
	}

	// tells the buffer's change listeners when undo or redo becomes possible or impossible
	private void updateFlags() {
		if (undoable != canUndo())
			buffer.notifyBegin(undoable = canUndo());
		if (redoable != canRedo())
			buffer.notifyEnd(redoable = canRedo());
	}

	private void discard(int count) {
		for (int i = 0; i < count && steps.size() > 0; i++)
			steps.removeElementAt(0);
		index = Math.max(0, index - count);
		cleanIndex = cleanIndex - count < 0 ? -1 : cleanIndex - count;
	}

	// the characters from (column, line) through (endColumn, endLine), lines joined by '\n'
	private char[] textOf(TextBuffer doc, int line, int column, int endLine, int endColumn) {
		StringBuffer sb = new StringBuffer();
		for (int l = line; l <= endLine; l++) {
			int from = l == line ? column : 0;
			int to = l == endLine ? endColumn : doc.getLineLength(l) - 1;
			for (int c = from; c <= to && c < doc.getLineLength(l); c++)
				sb.append(doc.charAt(c, l));
			if (l < endLine)
				sb.append('\n');
		}
		char[] chars = new char[sb.length()];
		sb.getChars(0, chars.length, chars, 0);
		return chars;
	}

	private void insertText(TextBuffer doc, int line, int column, char[] text) {
		int start = 0;
		for (int i = 0; i <= text.length; i++) {
			if (i == text.length || text[i] == '\n') {
				char[] part = new char[i - start];
				System.arraycopy(text, start, part, 0, part.length);
				if (part.length > 0)
					doc.insertChars(column, line, part, this);
				if (i < text.length) {
					doc.splitLine(column + part.length, line, this);
					line++;
					column = 0;
				}
				start = i + 1;
			}
		}
	}

	private void apply(TextBuffer doc, Edit e, boolean forward) {
		switch (e.kind) {
		case CHAR_INSERTED:
			if (forward) doc.insertChar(e.column, e.line, e.text[0], this);
			else doc.deleteChar(e.column, e.line, this);
			break;
		case CHAR_REMOVED:
			if (forward) doc.deleteChar(e.column, e.line, this);
			else doc.insertChar(e.column, e.line, e.text[0], this);
			break;
		case INSERTED:
			if (forward) insertText(doc, e.line, e.column, e.text);
			else doc.applyEdit(new NodeInfo(e.line, e.column, e.endLine, e.endColumn), this);
			break;
		case REMOVED:
			if (forward) doc.applyEdit(new NodeInfo(e.line, e.column, e.endLine, e.endColumn), this);
			else insertText(doc, e.line, e.column, e.text);
			break;
		case OVERWRITTEN:
			char[] put = forward ? e.newText : e.text;
			char[] now = forward ? e.text : e.newText;
			if (put.length > 0)
				doc.overwriteChars(e.column, e.line, put, this);
			if (now.length > put.length)
				doc.deleteChars(e.column + put.length, e.line, now.length - put.length, this);
			break;
		case LINE_SPLIT:
			if (forward) doc.splitLine(e.column, e.line, this);
			else doc.joinLines(e.line, this);
			break;
		case LINES_JOINED:
			if (forward) doc.joinLines(e.line, this);
			else doc.splitLine(e.column, e.line, this);
			break;
		}
	}

	public void recordCharInserted(int line, int column, char ch, TextBuffer doc, Object source) {
		add(source, CHAR_INSERTED, line, column, line, column, new char[] { ch }, null);
	}

	public void recordInserted(int line, int column, int endLine, int endColumn, TextBuffer doc, Object source) {
		if (source != this)
			add(source, INSERTED, line, column, endLine, endColumn, textOf(doc, line, column, endLine, endColumn), null);
	}

	public void recordCharRemoved(int line, int column, char ch, TextBuffer doc, Object source) {
		add(source, CHAR_REMOVED, line, column, line, column, new char[] { ch }, null);
	}

	public void recordRemoved(int line, int column, int endLine, int endColumn, TextBuffer doc, Object source) {
		if (source != this)
			add(source, REMOVED, line, column, endLine, endColumn, textOf(doc, line, column, endLine, endColumn), null);
	}

	public void recordOverwritten(int line, int column, char[] text, char[] newText, TextBuffer doc, Object source) {
		add(source, OVERWRITTEN, line, column, line, column, text, newText);
	}

	public void recordLineSplit(int line, int column, TextBuffer doc, Object source) {
		add(source, LINE_SPLIT, line, column, line + 1, 0, null, null);
	}

	public void recordLinesJoined(int line, int column, TextBuffer doc, Object source) {
		add(source, LINES_JOINED, line, column, line, column, null, null);
	}

	/** Ends the current step: the next recorded change starts a new one. */
	public void commit() {
		open = false;
	}

	public boolean canUndo() {
		return index > 0;
	}

	public boolean canRedo() {
		return index < steps.size();
	}

	/** Takes back the last applied step; returns the (row, column) where it began. */
	public Position undoFor(TextBuffer doc, Object source) {
		if (!canUndo())
			return null;
		open = false;
		Vector step = (Vector) steps.elementAt(--index);
		for (int i = step.size() - 1; i >= 0; i--)
			apply(doc, (Edit) step.elementAt(i), false);
		updateFlags();
		Edit first = (Edit) step.elementAt(0);
		return new Position(first.line, first.column);
	}

	/** Applies again the next step taken back; returns the (row, column) where it ends. */
	public Position undo(TextBuffer doc) {
		if (!canRedo())
			return null;
		open = false;
		Vector step = (Vector) steps.elementAt(index++);
		for (int i = 0; i < step.size(); i++)
			apply(doc, (Edit) step.elementAt(i), true);
		updateFlags();
		Edit last = (Edit) step.lastElement();
		return new Position(last.endLine, last.endColumn);
	}

	public void markClean() {
		cleanIndex = index;
	}

	public void markDirty() {
		cleanIndex = -1;
	}

	public boolean isClean() {
		return cleanIndex == index;
	}

	public void setLimit(int limit) {
		this.limit = limit;
		if (steps.size() > limit)
			discard(steps.size() - limit);
		updateFlags();
	}
}
