package com.vallaren.editor.view;

import java.io.IOException;
import java.io.Reader;

/*
 * A Reader class specialized for efficient reading of a buffer segment.
 */
class BufferSegmentReader extends Reader
{
	/** The buffer that is being read. */
	private TextBuffer buffer;

	/** The row in the buffer that is currently being read. */
	private int row;

	/** The position within the row that is currently being read. */
	private int position;

	/** The position at which reading of the current row stops. */
	private int rowEnd;

	/** Line and column numbers that determine the segment bounds. */
	private int column, lastRow;

	/** The tab replacement character. */
	private char tabReplacement;

	/** The current position within the line separator sequence. */
	private int separatorIndex;

	/** The sequence of characters that should be used as line separators. */
	private char[] lineSeparator;

	/*
	 * Construct a new segment reader for the specified buffer and segment beginning.
	 *
	 * @param buffer the buffer to be read.
	 * @param startColumn the column of the buffer segment starting position.
	 * @param startRow the row of the buffer segment starting position.
	 * @param endColumn the column of the buffer segment ending position.
	 * @param endRow the row of the buffer segment ending position.
	 * @param replaceTabs true if tabs are to be replaced by spaces.
	 */
	BufferSegmentReader(TextBuffer buffer, int startColumn, int startRow,
		int endColumn, int endRow, boolean replaceTabs) {

		this.buffer = buffer;

		position = startColumn;
		row = startRow;

		// Record segment end bounds.
		lastRow = (endRow < buffer.getRowCount()) ? endRow :
			buffer.getRowCount() - 1;
		column = (endColumn < buffer.getRowLength(lastRow)) ? endColumn :
			buffer.getRowLength(lastRow) - 1;

		rowEnd = (row == lastRow) ? column + 1 :
			buffer.getRowLength(row);

		tabReplacement = (replaceTabs) ? ' ' : '\t';

		separatorIndex = 0;
		lineSeparator = System.getProperty(decodeString("")).toCharArray();
	}

	/** Closing this reader has no effect. */
	public void close() {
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

	/*
	 * Read a single character from the buffer.
	 * A -1 is returned at the end of the segment.
	 *
	 * @return the next character, or -1 if end of segment was reached.
	 */
	public int read() throws IOException {
		char c;

		if (position < rowEnd) {
			if ((c = buffer.charAt(position++, row)) == '\t') {
				c = tabReplacement;
			}
			return c;
		}

		// At end of segment?
		if (row == lastRow) {
			return -1;
		}

		// Return the next character after one line separator terminator.
		if (separatorIndex < lineSeparator.length - 1) {
			return lineSeparator[separatorIndex++];
		}

		// At end of line, so return last line separator terminator, and advance to the
		// beginning of the next row.
		separatorIndex = 0;
		position = 0;
		rowEnd = (++row == lastRow) ? column + 1 : buffer.getRowLength(row);

		return lineSeparator[lineSeparator.length - 1];
	}

	/*
	 * Read multiple characters from the buffer.
	 *
	 * @param cbuf the buffer where read data is to be stored.
	 * @param off the offset within the array to store the data.
	 * @param cnt the number of characters to be read.
	 *
	 * @return the number of characters read, or -1 if end was reached.
	 */
	public int read(char[] cbuf, int off, int cnt) throws IOException {
		if (cbuf == null) {
			throw new NullPointerException();
		} else if (cnt < 0) {
			throw new IndexOutOfBoundsException();
		} else if (off < 0) {
			throw new IndexOutOfBoundsException();
		} else if (cnt + off > cbuf.length) {
			throw new IndexOutOfBoundsException();
		} else if (cnt == 0) {
			return 0;
		}

		// Read the first character: if -1 then return end-of-stream.
		// If the read count is non-zero then store in the buffer.
		int c;
		if ((c = read()) == -1) {
			return -1;
		}

		int read = 1;
		cbuf[off++] = (char)c;

		// Sequentially read the remaining characters.
		while(read < cnt && (c = read()) != -1) {
			cbuf[off++] = (char)c;
			read++;
		}

		return read;
	}
}

// End of file.
