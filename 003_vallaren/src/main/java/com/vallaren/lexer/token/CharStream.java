/*
 * Reads characters from a Reader into a circular buffer and records the line and column of each
 * buffered slot. The lexer marks a token start with beginToken, reads ahead with readChar, pushes
 * back with backup, and then takes the token text and span from getImage and the begin and end
 * getters. The arrays buffer, bufferLines and bufferColumns share one index. tokenBegin marks the
 * first slot of the open token, and fillBuffer wraps to the front or grows the arrays so that
 * those slots are not overwritten. Each character is masked to its low 8 bits.
 */
package com.vallaren.lexer.token;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public final class CharStream {

	public static final boolean DEBUG_STREAM = false;

	private int bufferLines[];

	private int bufferColumns[];

	private char buffer[];

	/**
	 * Slot of the last character returned; it is -1 before the first read.
	 */
	public int bufferPosition = -1;

	/**
	 * Exclusive limit for the next fill; it is set to tokenBegin after a wrap, so a fill stops
	 * before the open token.
	 */
	int bufferEnd;

	int tokenBegin;

	int bufferSize;

	/**
	 * Number of slots holding read data; reading past it triggers fillBuffer.
	 */
	private int filledLength;

	private int line = 1;

	/**
	 * Starts one below the requested column because updateLineColumn increments before it records.
	 */
	private int column = 0;

	/**
	 * Set by a newline so that the line number rises on the next character and the newline stays
	 * on its own line.
	 */
	private boolean pendingLineBreak = false;

	/**
	 * Count of characters pushed back by backup, which readChar replays from the buffer without
	 * counting lines again.
	 */
	private int pendingBackup;

	private boolean sawCarriageReturn = false;

	private Reader inputReader;

	// Renumbers the buffered characters of the current token from the given line and column on.
	public void adjustRuns(int line, int pos) {
		// count spans tokenBegin through bufferPosition plus any pushed-back characters; for
		// example, bufferSize 4096, tokenBegin 4094 and bufferPosition 1 give 4096 - 4094 + 1 + 1
		// = 4.
		int index = tokenBegin;
		int count;
		if (bufferPosition >= tokenBegin) {
			count = (bufferPosition - tokenBegin + pendingBackup) + 1;
		} else {
			count = ((bufferSize - tokenBegin + bufferPosition) + 1) + pendingBackup;
		}
		int i = 0;
		int x = 0;
		int sumDiff = 0;
		int lastLine = 0;
		int idx = 0;
		// The first pass moves slots that share a line with the next slot to the given line,
		// placing them from pos and carrying the original column gaps in sumDiff.
		for (; i < count;) {
			x = index % bufferSize;
			int pos1;
			if (bufferLines[x] != bufferLines[pos1 = ++index % bufferSize])
				break;
			bufferLines[x] = line;
			int diff = sumDiff + bufferColumns[pos1] - bufferColumns[x];
			bufferColumns[x] = pos + sumDiff;
			sumDiff = diff;
			i++;
		}

		// If a line change stopped the first pass, the remaining slots keep their relative breaks,
		// each break raising line by one, and their columns are not changed.
		if (i < count) {
			bufferLines[x] = line++;
			bufferColumns[x] = pos + sumDiff;
			while (i++ < count) {
				x = index % bufferSize;
				if (bufferLines[x] != bufferLines[++index % bufferSize]) {
					bufferLines[x] = line++;
				} else {
					bufferLines[x] = line;
				}
			}
		}
		// Continues the running line and column from the last slot touched, so later reads count
		// on from the renumbered place.
		this.line = bufferLines[x];
		column = bufferColumns[x];
	}

	/**
	 * Moves bufferPosition back by amount and wraps below zero to the end of the buffer; readChar
	 * replays those slots.
	 */
	public final void backup(int amount) {
		pendingBackup += amount;
		if ((bufferPosition -= amount) < 0) {
			bufferPosition += bufferSize;
		}
	}

	public final char beginToken() throws IOException {
		// tokenBegin is -1 during this read so that fillBuffer may restart at slot 0; afterwards
		// it holds the slot of the token's first character.
		tokenBegin = -1;
		char c = readChar();
		tokenBegin = bufferPosition;
		return c;
	}

	/**
	 * Drops the arrays; the next reInit allocates new ones because buffer is null.
	 */
	public void releaseBuffers() {
		buffer = null;
		bufferLines = null;
		bufferColumns = null;
	}

	/**
	 * Grows all three arrays by 2048 and copies the open token to the front; with wrapAround, the
	 * token's part at the end of the buffer and its part at the start are joined in order.
	 * Afterwards tokenBegin is 0 and filledLength equals the new bufferPosition.
	 */
	private final void expandBuffer(boolean wrapAround) {
		char newbuffer[] = new char[bufferSize + 2048];
		int newbufline[] = new int[bufferSize + 2048];
		int newbufcolumn[] = new int[bufferSize + 2048];
		try {
			if (wrapAround) {
				System.arraycopy(buffer, tokenBegin, newbuffer, 0, bufferSize - tokenBegin);
				System.arraycopy(buffer, 0, newbuffer, bufferSize - tokenBegin, bufferPosition);
				buffer = newbuffer;
				System.arraycopy(bufferLines, tokenBegin, newbufline, 0, bufferSize - tokenBegin);
				System.arraycopy(bufferLines, 0, newbufline, bufferSize - tokenBegin, bufferPosition);
				bufferLines = newbufline;
				System.arraycopy(bufferColumns, tokenBegin, newbufcolumn, 0, bufferSize - tokenBegin);
				System.arraycopy(bufferColumns, 0, newbufcolumn, bufferSize - tokenBegin, bufferPosition);
				bufferColumns = newbufcolumn;
				filledLength = (bufferPosition += bufferSize - tokenBegin);
			} else {
				System.arraycopy(buffer, tokenBegin, newbuffer, 0, bufferSize - tokenBegin);
				buffer = newbuffer;
				System.arraycopy(bufferLines, tokenBegin, newbufline, 0, bufferSize - tokenBegin);
				bufferLines = newbufline;
				System.arraycopy(bufferColumns, tokenBegin, newbufcolumn, 0, bufferSize - tokenBegin);
				bufferColumns = newbufcolumn;
				filledLength = (bufferPosition -= tokenBegin);
			}
		} catch (Throwable t) {
			throw new Error(t.getMessage());
		}
		bufferSize += 2048;
		bufferEnd = bufferSize;
		tokenBegin = 0;
	}

	private final void fillBuffer() throws IOException {
		// When the fill limit is reached it does one of four things: it restarts at slot 0 if more
		// than 2048 slots before tokenBegin are free, it extends the limit to the buffer end, it
		// grows the arrays when the token would be overwritten, or it caps the limit at
		// tokenBegin.
		if (filledLength == bufferEnd) {
			if (bufferEnd == bufferSize) {
				if (tokenBegin > 2048) {
					filledLength = 0;
					bufferPosition = 0;
					bufferEnd = tokenBegin;
				} else if (tokenBegin < 0) {
					filledLength = 0;
					bufferPosition = 0;
				} else {
					expandBuffer(false);
				}
			} else if (bufferEnd > tokenBegin) {
				bufferEnd = bufferSize;
			} else if (tokenBegin - bufferEnd < 2048) {
				expandBuffer(true);
			} else {
				bufferEnd = tokenBegin;
			}
		}
		try {
			int i;
			// At end of input the reader is closed and an IOException is raised. The catch undoes
			// the increment made by readChar, and backup(0) wraps a position of -1 to the last
			// slot.
			if ((i = inputReader.read(buffer, filledLength, bufferEnd - filledLength)) == -1) {
				inputReader.close();
				throw new IOException();
			} else {
				filledLength += i;
				return;
			}
		} catch (IOException e) {
			bufferPosition--;
			backup(0);
			if (tokenBegin == -1) {
				tokenBegin = bufferPosition;
			}
			throw e;
		}
	}

	public final int getBeginColumn() {
		return bufferColumns[tokenBegin];
	}

	public final int getBeginLine() {
		return bufferLines[tokenBegin];
	}

	public final int getEndColumn() {
		return bufferColumns[bufferPosition];
	}

	public final int getCurrentColumn() {
		return bufferColumns[bufferPosition];
	}

	public final int getEndLine() {
		return bufferLines[bufferPosition];
	}

	/**
	 * Joins two pieces when the token wraps; for example, tokenBegin 4094 and bufferPosition 1 in
	 * a 4096 buffer give slots 4094, 4095, 0 and 1.
	 */
	public final String getImage() {
		if (bufferPosition >= tokenBegin) {
			return new String(buffer, tokenBegin, (bufferPosition - tokenBegin) + 1);
		} else {
			return new String((new String(buffer, tokenBegin, bufferSize - tokenBegin))
					+ new String(buffer, 0, bufferPosition + 1));
		}
	}

	public final int getCurrentLine() {
		return bufferLines[bufferPosition];
	}

	/**
	 * Returns the last i characters ending at bufferPosition and takes the leading part from the
	 * buffer end when they wrap.
	 */
	public final char[] getSuffix(int i) {
		char ret[] = new char[i];
		if (bufferPosition + 1 >= i) {
			System.arraycopy(buffer, (bufferPosition - i) + 1, ret, 0, i);
		} else {
			System.arraycopy(buffer, (bufferSize - (i - bufferPosition - 1)), ret, 0, i - bufferPosition - 1);
			System.arraycopy(buffer, 0, ret, i - bufferPosition - 1, bufferPosition + 1);
		}
		return ret;
	}

	public CharStream(Reader inputReader, int startLine, int startColumn, int bufferSize) {
		filledLength = 0;
		pendingBackup = 0;
		this.inputReader = inputReader;
		this.line = startLine;
		column = startColumn - 1;
		this.bufferSize = bufferSize;
		bufferEnd = bufferSize;
		buffer = new char[bufferSize];
		bufferLines = new int[bufferSize];
		bufferColumns = new int[bufferSize];
	}

	public CharStream(Reader inputReader, int startLine, int startColumn) {
		this(inputReader, startLine, startColumn, 4096);
	}

	public CharStream(InputStream dstream, int startLine, int startColumn) {
		this(dstream, startLine, startColumn, 4096);
	}

	public CharStream(InputStream dstream, int startLine, int startColumn, int bufferSize) {
		this(new InputStreamReader(dstream), startLine, startColumn, 4096);
	}

	public final char readChar() throws IOException {
		// Replayed characters come straight from the buffer and keep their recorded line and
		// column; only fresh characters go through updateLineColumn.
		if (pendingBackup > 0) {
			pendingBackup--;
			char[] buf = this.buffer;
			int idx;
			if (bufferPosition == bufferSize - 1) {
				idx = 0;
				bufferPosition = 0;
			} else {
				bufferPosition = idx = bufferPosition + 1;
			}
			return (char) (0xff & buf[idx]);
		}
		if (++bufferPosition >= filledLength) {
			fillBuffer();
		}
		char c = (char) (0xff & buffer[bufferPosition]);
		updateLineColumn(c);
		return c;
	}

	public void reInit(InputStream dstream, int startLine, int startColumn, int bufferSize) {
		reInit(new InputStreamReader(dstream), startLine, startColumn, 4096);
	}

	public void reInit(Reader dstream, int startLine, int startColumn) {
		reInit(dstream, startLine, startColumn, 4096);
	}

	/**
	 * Allocates new arrays only when none exist or the size differs from the current length;
	 * otherwise it reuses them and resets only position and line state.
	 */
	public void reInit(Reader dstream, int startLine, int startColumn, int bufferSize) {
		inputReader = dstream;
		line = startLine;
		column = startColumn - 1;
		if (buffer == null || bufferSize != buffer.length) {
			this.bufferSize = bufferSize;
			bufferEnd = bufferSize;
			buffer = new char[bufferSize];
			bufferLines = new int[bufferSize];
			bufferColumns = new int[bufferSize];
		}
		sawCarriageReturn = false;
		pendingLineBreak = false;
		filledLength = 0;
		pendingBackup = 0;
		tokenBegin = 0;
		bufferPosition = -1;
	}

	public void reInit(InputStream dstream, int startLine, int startColumn) {
		reInit(dstream, startLine, startColumn, 4096);
	}

	/**
	 * A line break takes effect on the character after it. A carriage return followed by a newline
	 * counts once. A tab that arrives at column 3 drops to 2 and gains 8 - 2 = 6, so it is
	 * recorded at 8 and the next character is at 9.
	 */
	private final void updateLineColumn(char c) {
		column++;
		if (pendingLineBreak) {
			pendingLineBreak = false;
			int i = line;
			column = 1;
			line = i + 1;
		} else if (sawCarriageReturn) {
			sawCarriageReturn = false;
			if (c == '\n') {
				pendingLineBreak = true;
			} else {
				int i = line;
				column = 1;
				line = i + 1;
			}
		}
		switch (c) {
		case 13: // '\r'
			sawCarriageReturn = true;
			break;

		case 10: // '\n'
			pendingLineBreak = true;
			break;

		case 9: // '\t'
			column--;
			column += 8 - (column & 7);
			break;
		}
		bufferLines[bufferPosition] = line;
		bufferColumns[bufferPosition] = column;
	}
}
