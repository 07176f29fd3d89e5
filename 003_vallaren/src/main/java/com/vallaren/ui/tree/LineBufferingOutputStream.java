/*
 * Gathers bytes in a 500-byte buffer and hands them as a copied chunk to a HighlightingEditor's
 * OutputFlusher. It does so whenever a newline arrives or the buffer fills. The buffer and count
 * are touched only under the stream's lock, and the flusher is called outside it. flush and close
 * only wake the flusher and do not drain the buffer. Bytes after the last newline wait for a later
 * newline, a full buffer or a direct flushBuffer call.
 */
package com.vallaren.ui.tree;

import java.io.OutputStream;

class LineBufferingOutputStream
    extends OutputStream
{
    public LineBufferingOutputStream(HighlightingEditor sink)
    {
        this.sink = sink;
        this.count = 0;
        this.buffer = new byte[500];
    }

    public void write(int b)
    {
        boolean isNewline;

        synchronized(this)
        {
            buffer[count++] = (byte) b;
            // Example: after 499 bytes with no newline, the 500th write sets count to 500 and
            // forces a flush, which resets count to 0.
            isNewline = (((char) b) == '\n') || (count == buffer.length);
        }

        if(isNewline)
        {
            flushBuffer();
        }
    }

    public void write(byte[] data)
    {
        // Routing through the ranged write sends every byte down the single-byte path, so newline
        // detection applies to bulk writes too.
        write(data, 0, data.length);
    }

    public void write(byte[] data, int offset, int length)
    {
        int end = offset + length;

        for(int i = offset; i < end; i++)
        {
            write(data[i]);
        }
    }

    public void flush()
    {
        OutputFlusher panel;

        panel = HighlightingEditor.flusherOf(sink);
        panel.wake();
    }

    public void close()
    {
        OutputFlusher panel;

        panel = HighlightingEditor.flusherOf(sink);
        panel.wake();
    }

    public void flushBuffer()
    {
        byte[] data = null;

        synchronized(this)
        {
            if(count != 0)
            {
                // The copy lets the shared buffer be reused at once after count is reset, while
                // the flusher keeps its own bytes.
                data = new byte[count];
                System.arraycopy(buffer, 0, data, 0, count);
                count = 0;
            }
        }

        if(data != null)
        {
            OutputFlusher panel;

            panel = HighlightingEditor.flusherOf(sink);
            panel.append(data);
        }
    }

    /** Number of characters written since the last flush. */
    private int count;
    /** Buffer of characters awaiting flush. */
    private byte[] buffer;
    /** Destination for the characters being buffered. */
    private final HighlightingEditor sink;
}
