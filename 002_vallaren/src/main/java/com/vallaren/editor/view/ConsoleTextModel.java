package com.vallaren.editor.view;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Vector;

/** 
 * ConsoleTextModel buffers a console output stream for display using
 * a TextEditor component.
 * <p>The purpose of a ConsoleTextModel is to generate an OutputStream that
 * when used can display the results in a TextEditor like a terminal 
 * console.  ConsoleTextModel does not support a random access
 * model and should be used in a serial/append-only mode.
 * <p>Written bytes are collected in a buffer; full or flushed buffers are
 * queued as pending blocks for a background worker, and appended text is
 * split into lines at each line feed.
 *
 */
public class ConsoleTextModel extends AbstractTextModel {
    
    /**
     * ConsoleTextModel initial line count (constant)
     */
    private static final int INITIAL_LINES = 100;    

    /**
     * The lines maintained by the view.
     */
    private Vector lines;

    /**
     * The line currently being appended to.
     */
    private StringBuffer currentLine;

    /**
     * The maximum line length.
     */
    private int maxLength;

    /**
     * The lock object that must be used on output stream reads and
     * writes.
     */
    private Object lock;

    private int bufferLength;

    private byte[] buffer;

	private static final int BUFFER_SIZE = 1000;

	private Vector pendingBlocks;

    static Object getLock(ConsoleTextModel model) {
        return model.lock;
    }

    static Vector getPendingBlocks(ConsoleTextModel model) {
        return model.pendingBlocks;
    }

    static int getInitialLineCount() {
        return INITIAL_LINES;
    }

    void appendText(byte[] text) {
		char[] chars = new String(text).toCharArray();
		int startPos = currentLine.length();
			int length = startPos;
            // Store in case we have a possible unfinished row
			for (int i = 0; i < chars.length; i++) {

			char ch = chars[i];

			// A line feed ends the current row.
			if (ch == '\n') {
				if (startPos < length) {
					fireInserted(startPos, lines.size() - 1, length - startPos);
				}
				if (length >= maxLength) {
					maxLength = length;
				}
				lines.addElement(currentLine = new StringBuffer());
				fireChanged(length, lines.size() - 2);

				// The next row will start at the beginning, so we shave off the start pos
				length = 0;
				startPos = 0;
			}
				// Carriage returns are dropped
				else {
				if (ch != '\r') {
							currentLine.append(ch);
							length++;
						}
					}
        }

		// Log the last row either now or from pending text
		if (startPos < length) {
			fireInserted(startPos, lines.size() - 1, length - startPos);
		}
    }
    public char charAt(int col, int row) {
        if (row >= lines.size()) {
            return ' ';
        }
        StringBuffer line = (StringBuffer)lines.elementAt(row);
        if (col >= line.length()) {
            return ' ';
        }
        return line.charAt(col);
    }

    public char[] getRowChars(int row, int col) {
        return null;
    }

    public char[] getRegionChars(int row, int col, int length) {
        return null;
    }

	public char[] getLineChars(int row) {
			return null;
		}

	/**
     * Creates new ConsoleTextModel instance.
	 */
    public ConsoleTextModel() {
        super();
        lines = new Vector();
        lines.addElement(currentLine = new StringBuffer());
        maxLength = 0;
        lock = new Object();
        bufferLength = 0;
        buffer = new byte[BUFFER_SIZE];

        pendingBlocks = new Vector();
        QueueWorker worker = new QueueWorker(this);
        worker.setPriority(Thread.MIN_PRIORITY);
        worker.start();
    }

	/**
     * Return the current number of lines in the file.
	 */
    public int getRowCount() {
        return lines.size();
    }

    /**
	 * Returns the length of the specified line.
     *
	 * @param row 
	 */
	public int getRowLength(int row) {
        return ((StringBuffer) lines.elementAt(row)).length();
	}

	/**
     * Return the maximum line length.
	 */
    public int getMaxLength() {
		return maxLength;
	}

	/**
     * Creates and returns an OutputStream for interacting with the
     * buffered text model used by a TextEditor.
	 */
    public OutputStream openOutputStream(){
		return new QueueOutputStream(this);
	}

	public PrintStream openPrintStream(){
		return new PrintStream(openOutputStream());
	}

	public int getPositionIndex(int row, int col) {
		return 0;
	}
    public int getTabWidth() { return 1;};
	public String[] getEndMarkers() {
		return new String[] {""};
	}

    /**
     * Kick the buffer to push pending characters out (without an EOL).
     */
    public void flushBuffer() {
        synchronized (lock) {
            if (bufferLength != 0) {
                byte[] buf = new byte[bufferLength];
                System.arraycopy(buffer, 0, buf, 0, bufferLength);
                bufferLength = 0;
                pendingBlocks.addElement(buf);
                lock.notify();
            }
        }
    }

    public boolean isMarked(int row, int col) { return false;};

    public boolean isRowMarked(int row) { return false;};

    /**
     * Write a section of an array of bytes to the stream.
     * @param b The data.
     * @param off The start offset in the data.
     * @param len The number of bytes to write.
     */
    public void write(byte[] b, int off, int len) {
        synchronized (lock) {
            int max = off + len;
            for (int i = off; i < max; i++) {
                if (bufferLength >= buffer.length) {
                    flushBuffer();
                }
                buffer[bufferLength++] = b[i];
            }
        }
    }

    /**
     * Writes a single byte to the stream.
     * @param b The byte to write.
     */
    public void writeByte(int b) {
        synchronized (lock) {
            if (bufferLength >= buffer.length) {
                flushBuffer();
            }
            buffer[bufferLength++] = (byte) b;
        }
    }

    /**
     * Writes an array of bytes to the stream.
     * @param b The byte array to write.
     */
    public void writeBytes(byte[] b) {
        write(b, 0, b.length);
    }

}
