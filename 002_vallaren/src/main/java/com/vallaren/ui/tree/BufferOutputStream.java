/*
 * Adapts OutputBuffer to an OutputStream: every write form feeds the buffer's byte store, while
 * flush and close both just push the pending bytes onward through flushBuffer.
 */
package com.vallaren.ui.tree;

import java.io.OutputStream;

class BufferOutputStream extends OutputStream {
    private OutputBuffer buffer;

    public void close() {
        buffer.flushBuffer();
    }

    public void flush() {
        buffer.flushBuffer();
    }

    BufferOutputStream(OutputBuffer buffer) {
        this.buffer = buffer;
        this.buffer = buffer;
    }

    public void write(byte[] b, int o, int l) {
        buffer.append(b, o, l);
    }

    public void write(int b) {
        buffer.writeByte(b);
    }

    public void write(byte[] bytes) {
        buffer.append(bytes, 0, bytes.length);
    }
}
