package com.vallaren.editor.view;

import com.vallaren.util.Rectangle2;

import java.io.InputStream;
import java.io.Reader;

/**
 * A buffer of text organized in rows of characters, with listeners that are
 * told about its changes and readers over parts of its contents.
 */
public interface TextBuffer
{
	/** Add a listener to this buffer. */
	public void addListener(TextBufferListener l);

	/** Get the character at the specified line and column position. */
	public char charAt(int column, int row);

	public char[] getRow(int row);

	public char[] getChars(int row, int column);
	public char[] getRange(int row, int after, int before);

	/** Read this text buffer as a binary stream. */
	public InputStream openStream();

	/** Open a reader that covers the contents of the buffer in the specified span. */
	public Reader openSpanReader(int startColumn, int startRow,
		int endColumn, int endRow, boolean replaceTabs);

	/** Open a reader that covers the contents of the buffer in the specified range. */
	public Reader openRangeReader(Rectangle2 range);

	/** Open a reader that covers the contents of the buffer in the specified range. */
	public Reader openRangeReaderFlagged(Rectangle2 range, boolean replaceTabs);

	/** Open a reader that covers the contents of the buffer. */
	public Reader openWholeReader(boolean replaceTabs);

	/** Get the number of lines in this buffer. */
	public int getRowCount();

	/** Get the length of the specified line. */
	public int getRowLength(int row);

	/** Get the number of characters in this buffer. */
	public int getCharCount();

	/** Return true if the given character is one that separates words. */
	public boolean isSeparator(int c);

	/** Get the character offset into the buffer for the specified position. */
	public int getOffset(int row, int column);

	/** Get an array of the lines of text in this buffer. */
	public String[] getLineTexts();

	/** Return true if the specified character position is a tab stop. */
	public boolean isTabStop(int pos);

	/** Return true if the given row column position is selected. */
	public boolean isSelected(int row, int column);

	/** Open a reader that covers the contents of the buffer. */
	public Reader openReader();

	/** Open a reader that covers the contents of the buffer. */
	public Reader openDocumentReader(boolean replaceTabs);

	/** Open a reader that covers the contents of the buffer in the specified range. */
	public Reader openRegionReader(int startColumn, int startRow,
		int endColumn, int endRow, boolean replaceTabs);

	/** Open a reader that covers the contents of the buffer in the specified range. */
	public Reader openSelectionReader(Rectangle2 range);

	/** Remove a listener from this buffer. */
	public void removeListener(TextBufferListener l);

	/** Removes all listeners from this buffer. */
	public void clear();
}

// End of file.
