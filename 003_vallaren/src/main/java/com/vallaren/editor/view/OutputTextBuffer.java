package com.vallaren.editor.view;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Vector;

/**
 * A text buffer that collects written output; the bytes are queued in chunks
 * and appended to the lines by a writer thread.
 */
public class OutputTextBuffer
	extends AbstractTextBuffer
{
	private StringBuffer currentLine;
	private Vector lines = new Vector();
	private int maxLineLength;
	private Vector chunks;

	// An object that we can elegantly wait/notify on
	private Object lock;
	// The number of bytes that we've accumulated since the last flush
	private int pendingCount;
	// Capacity of the pending byte array; a full array is flushed before writing
	private final static int BUFFER_SIZE = 1000;

	private final static int LINE_LIMIT =100;
	// The bytes written since the last flush
	private byte [] pending;

	static Object getLock(OutputTextBuffer buffer)
	{
		return buffer.lock;
	}

	static Vector getChunks(OutputTextBuffer buffer)
	{
		return buffer.chunks;
	}

    /**
     * Appends raw bytes to the buffer, starting a new line at each '\n' and
     * dropping '\r'.
     */
    void appendText(byte [] addend)
    {
        char [] chars = new String(addend).toCharArray();
        int len = currentLine.length();
        int oldLen = len;

        for (int i = 0; i < chars.length; i++)
        {
            char c = chars[i];

            if (c == '\n')
            {
                // Ensure that all the text we've seen so far this round gets drawn
                if (oldLen < len)
                {
                    fireTextChanged(oldLen, lines.size()-1, len-oldLen);
                }

                if (len >= maxLineLength)
                {
                    maxLineLength = len;
                }

                lines.addElement(currentLine = new StringBuffer());
                fireLineInserted(len, lines.size()-2);
                len = 0; oldLen = 0;
            }
            else if (c == '\r')
            {
                // Just swallow it
            }
            else
            {
                currentLine.append(c); len++;
            }
        }

        // Report the text appended to the last line
        if (oldLen < len)
        {
            fireTextChanged(oldLen, lines.size()-1, len-oldLen);
        }
    }

    public char charAt(int column, int row)
    {
		if (row >= lines.size())
		{
			return ' ';
		}
		else
		{
       		StringBuffer line = (StringBuffer)lines.elementAt(row);
			if (column >= line.length())
			{
				return ' ';
			}
			else
			{
            	return line.charAt(column);
			}
		}
    }

    /** {@inheritDoc} */
    public char[] getRow(int row) {
		return null;
	}

    /** {@inheritDoc} */
    public char[] getChars(int row, int column) {
		return null;
	}

    /** {@inheritDoc} */
    public char[] getRange(int row, int after, int before) {
		return null;
	}

    /** {@inheritDoc} */
    public int getRowCount()
    {
        return lines.size();
    }

    /** {@inheritDoc} */
    public int getRowLength(int row)
    {
        return ((StringBuffer)lines.elementAt(row)).length();
    }

    /** The length of the longest line ended so far */
    public int getMaxLineLength()
    {
        return maxLineLength;
    }


    /**
     * Get a new OutputStream that writes into this buffer
     */
    public OutputStream openOutputStream()
    {
		return new TextBufferOutputStream(this);
    }

    /** Get a new print stream that wraps openOutputStream() */
    public PrintStream openPrintStream()
    {
        return new PrintStream(openOutputStream());
    }

    /** {@inheritDoc} */
    public int getOffset(int row, int column)
	{
		return 0;
	}

    /** {@inheritDoc} */
    public int getCharCount()
	{
		return 1;
	}

    /** {@inheritDoc} */
    public String[] getLineTexts()
	{
		return new String[] {""};
	}

    /** Return true if the given character is one that separates words. */
    public boolean isSeparator(int c) {
		return false;
	}

    /**
     * Moves the pending bytes into a new chunk and wakes the writer thread
     */
    public void flushPending()
    {
        synchronized(lock)
        {
            if (pendingCount == 0)
            {
                return;
            }

            byte [] sub = new byte[pendingCount];

            System.arraycopy(pending, 0, sub, 0, pendingCount);
            pendingCount = 0;

            chunks.addElement(sub);
            // Wake the writer thread
            lock.notify();
        }
    }

    /** Return true if the specified character position is a tab stop. */
    public boolean isTabStop(int pos) {
		return false;
	}

    /** Return true if the given row column position is selected. */
    public boolean isSelected(int row, int column) {
		return false;
	}

    /** Creates a new output buffer and starts its writer thread */
    public OutputTextBuffer()
    {
        lines.addElement(currentLine = new StringBuffer());
		maxLineLength = 0;

        lock = new Object();
        pendingCount = 0;
        pending = new byte[BUFFER_SIZE];

        chunks = new Vector();
        Thread t = new ChunkWriterThread(this); t.setPriority(Thread.MIN_PRIORITY); t.start();
    }

	/** Write one character to this buffer. */
	public void writeByte(int b) {
        // Check and see if we have to force a write at this point
        synchronized(lock)
        {
            if (pendingCount >= pending.length)
            {
                flushPending();
            }

            pending[pendingCount++] = (byte)b;
        }
    }

	public void write(byte [] b) {
		writeBytes(b, 0, b.length);
	}

    /**
     * Copies the given bytes into the pending array, flushing it whenever it is full.
     */
	public void writeBytes(byte [] b, int offset, int count)
    {
        synchronized(lock) {
            for(int i = offset, unto = offset + count; i < unto; i++) {
                if (pendingCount >= pending.length) {
                    flushPending();
                }
    
                pending[pendingCount++] = b[i];
            }
        }
    }
}
