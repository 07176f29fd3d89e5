package com.vallaren.editor.view;

import com.vallaren.util.Rectangle2;

import java.io.InputStream;
import java.io.Reader;
import java.util.Vector;

/**
 * Base implementation of a text buffer: keeps the listeners, notifies them,
 * and provides the readers over the buffer contents.
 */
public abstract class AbstractTextBuffer
	implements TextBuffer
{
	private static final boolean DEBUG = false;
	protected Vector listeners;
	private int editVersion = 0;

	/** Notify listeners that the text in this buffer has changed. */
	protected void fireTextChanged(int line, int startPos, int endPos) {
		for(int i = 0; i < listeners.size(); i++) {
			((TextBufferListener)listeners.elementAt(i)).onTextChanged(
				this, line, startPos, endPos);
		}
	}

	/** Notify listeners that text in this buffer has been inserted. */
	protected void fireTextInserted(int column, int row, int size, char[] chars) {
		for(int i = 0; i < listeners.size(); i++) {
			((TextBufferListener)listeners.elementAt(i)).onTextInserted(
				this, column, row, size, chars);
		}
	}

	/** Notify listeners that text in this buffer has been removed. */
	protected void fireTextRemoved(int startRow, int startColumn, int endRow, char[] segment) {
		for(int i = 0; i < listeners.size(); i++) {
			((TextBufferListener)listeners.elementAt(i)).onTextRemoved(
				this, startRow, startColumn, endRow, segment);
		}
	}

	/** Notify listeners that one or more lines have been inserted. */
	protected void fireLineInserted(int line, int count) {
		for(int i = 0; i < listeners.size(); i++) {
			((TextBufferListener)listeners.elementAt(i)).onLineInserted(
				this, line, count);
		}
	}

	/** Notify listeners that one or more lines have been removed. */
	protected void fireLineRemoved(int line, int count) {
		for(int i = 0; i < listeners.size(); i++) {
			((TextBufferListener)listeners.elementAt(i)).onLineRemoved(
				this, line, count);
		}
	}

	/** Notify listeners that the buffer has been reset. */
	protected void resetState() {
		for(int i = 0; i < listeners.size(); i++) {
			((TextBufferListener)listeners.elementAt(i)).onBufferReset(
				this);
		}
	}

	/** Notify listeners that a range has changed. */
	protected void adjustRange(int beg, int end) {
		for(int i = 0; i < listeners.size(); i++) {
			((TextBufferListener)listeners.elementAt(i)).onRangeChanged(
				this, beg, end);
		}
	}

	/** Notify listeners that the buffer has changed. */
	protected void fireBufferChanged() {
		for(int i = 0; i < listeners.size(); i++) {
			((TextBufferListener)listeners.elementAt(i)).onBufferChanged(
				this);
		}
	}

	/** Fired when selection has changed. */
	protected void fireSelectionChanged(int beg, int end) {
		for(int i = 0; i < listeners.size(); i++) {
			((TextBufferListener)listeners.elementAt(i)).onSelectionChanged(
				this, beg, end);
		}
	}

	/*
	 * Construct a new, empty text buffer.
	 */
	protected AbstractTextBuffer() {
		listeners = new Vector();
	}

	/*
	 * {@inheritDoc}
	 */
	public void addListener(TextBufferListener l) {
		if (!listeners.contains(l)) {
			listeners.addElement(l);
		}
	}

	/** {@inheritDoc} */
	public abstract char charAt(int column, int row);

	/** {@inheritDoc} */
	public abstract char[] getChars(int row, int column);

	/** {@inheritDoc} */
	public abstract char[] getRow(int row);

	/** {@inheritDoc} */
	public abstract char[] getRange(int row, int after, int before);

	/** {@inheritDoc} */
	public InputStream openStream() {
		throw new InternalError(decodeString(""));
	}

	/** {@inheritDoc} */
	public Reader openSpanReader(int startColumn, int startRow, int endColumn,
		int endRow, boolean replaceTabs) {

		return new SpanReader(this, startColumn, startRow, endColumn,
			endRow, replaceTabs);
	}

	/** Open a span reader over the whole buffer without replacing tabs. */
	public Reader openDefaultReader() {
		return openWholeReader(false);
	}

	/** {@inheritDoc} */
	public Reader openRangeReader(Rectangle2 region) {
		return openSelectionReaderFlagged(region, false);
	}

	/** {@inheritDoc} */
	public Reader openRangeReaderFlagged(Rectangle2 region, boolean replaceTabs) {
		return openRegionReader(region.getMinY(), region.getMinX(),
			region.getMaxY(), region.getMaxX(), replaceTabs);
	}

	/** {@inheritDoc} */
	public Reader openWholeReader(boolean replaceTabs) {
		return openSpanReader(0, 0, getRowLength(getRowCount() - 1) - 1,
			getRowCount() - 1, replaceTabs);
	}

	/** {@inheritDoc} */
	public abstract int getRowCount();

	/** {@inheritDoc} */
	public abstract int getRowLength(int row);

	/** {@inheritDoc} */
	public abstract int getOffset(int row, int column);

	/** {@inheritDoc} */
	public abstract int getCharCount();

	/** {@inheritDoc} */
	public abstract String[] getLineTexts();

	/** {@inheritDoc} */
	public Reader openReader() {
		return openDocumentReader(false);
	}

	/** {@inheritDoc} */
	public Reader openDocumentReader(boolean replaceTabs) {
		return openRegionReader(0, 0, getRowLength(getRowCount() - 1) - 1,
			getRowCount() - 1, replaceTabs);
	}

	/** {@inheritDoc} */
	public Reader openRegionReader(int startColumn, int startRow, int endColumn,
		int endRow, boolean replaceTabs) {

		return new BufferSegmentReader(this, startColumn, startRow, endColumn, endRow,
			replaceTabs);
	}

	/** {@inheritDoc} */
	public Reader openSelectionReader(Rectangle2 range) {
		return openRangeReaderFlagged(range, false);
	}

	/** Open a span reader over the specified range. */
	public Reader openSelectionReaderFlagged(Rectangle2 region, boolean replaceTabs) {
		return new SpanReader(this, region.getMinY(), region.getMinX(),
			region.getMaxY(), region.getMaxX(), replaceTabs);
	}

	/** {@inheritDoc} */
	public abstract boolean isSeparator(int c);

	/** {@inheritDoc} */
	public abstract boolean isTabStop(int pos);

	/** {@inheritDoc} */
	public abstract boolean isSelected(int column, int row);

	/** {@inheritDoc} */
	public void removeListener(TextBufferListener l) {
		listeners.removeElement(l);
	}

	/** Removes all listeners from this buffer. */
	public void clear() {
		listeners = new Vector();
	}

    private static String decodeString(String key) {
        char[] res = key.toCharArray();
        char[] licPad = "".toCharArray();

        int len = res.length;
        int padLen = licPad.length;

        for(int i = 0; i < len; i++) {
            int j = i % padLen;
            int k = res[i];
            int m = licPad[j];
            int n = k-m;
            if (n <= 0) {
                n += 127;
            }
            res[i] = (char)n;
        }
        return new String(res);
    }
}

// End of file.
