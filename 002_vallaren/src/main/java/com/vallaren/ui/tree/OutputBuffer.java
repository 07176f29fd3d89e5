/*
 * Document that collects bytes written through its output or print streams and hands them on in
 * chunks. Writers fill a 1000-byte array under a lock. When the array fills, or on flush or close,
 * flushBuffer copies the filled part into a queue of byte arrays and notifies the lock. The
 * constructor starts a QueueDrainThread given this document, and appendText inserts bytes as text
 * at the end of the last row.
 */
package com.vallaren.ui.tree;

import com.vallaren.rangemap.LineSegment;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.Vector;

public class OutputBuffer extends DocumentView {
    static Object getLock(OutputBuffer buffer) {
        return buffer.lock;
    }

    static Vector getLines(OutputBuffer buffer) {
        return buffer.lines2;
    }

    static int getMaxLines() {
        return 100;
    }

    public void reset() {
        int i = (getRowCount() - 1);
        int ci = getRowLength(i) - 1;
        // Skipped when the document is a single row of length 1, since i and ci are then both 0.
        if (!(ci == 0 && i == 0)) {
            deleteRange(new LineSegment(0, 0, i, ci), this);
        }
    }

    void appendText(byte[] b) {
        // new String(b) decodes the bytes with the platform default charset.
        StringReader reader = new StringReader(new String(b));
        try {
            insertText(getRowLength(getRowCount() - 1), getRowCount() - 1, reader, this);
        } catch (IOException ex) {
        }

    }

    public OutputStream getOutputStream() {
        return new BufferOutputStream(this);
    }

    public PrintStream getPrintStream() {
        return new PrintStream(getOutputStream());
    }

    void flushBuffer() {
        // Holding the lock keeps writers from adding bytes between the copy and the reset of the
        // count.
        synchronized (lock) {
            if (instanceCount == 0) {
                return;
            }
            // Only the filled part is copied, so the array can be reused: 37 pending bytes queue a
            // 37-byte array and the count returns to 0.
            byte[] bytes = new byte[instanceCount];
            System.arraycopy(buffer, 0, bytes, 0, instanceCount);
            instanceCount = 0;
            lines2.addElement(bytes);
            // Wakes one thread waiting on this lock.
            lock.notify();
        }
    }

    public OutputBuffer() {
        lock = new Object();
        instanceCount = 0;
        buffer = new byte[1000];
        clearUndo();
        lines2 = new Vector();
        // All fields are set before the thread starts, so it sees an initialized lock, array and
        // queue.
        Thread thread = new QueueDrainThread(this);
        thread.setPriority(Thread.NORM_PRIORITY);
        thread.start();
    }

    void append(byte[] bytes, int offset, int length) {
        synchronized (lock) {
            int end = offset + length;
            for (int i = offset; i < end; i++) {
                // A full array is flushed before the next byte is stored, so a 2500-byte write
                // queues two 1000-byte chunks and leaves 500 pending; flushBuffer re-enters the
                // same lock, which Java monitors allow.
                if (instanceCount >= buffer.length) {
                    flushBuffer();
                }
                buffer[instanceCount++] = bytes[i];
            }

        }
    }

    void writeByte(int b) {
        synchronized (lock) {
            if (instanceCount >= buffer.length) {
                flushBuffer();
            }
            buffer[instanceCount++] = (byte) b;
        }
    }

    void writeBytes(byte[] b) {
        append(b, 0, b.length);
    }

    private Object lock;
    private byte buffer[];
    private int instanceCount;
    private static final int BUFFER_SIZE = 1000;
    private Vector lines2;
    private static final int maxLines = 100;
}
