package com.vallaren.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An InputStream wrapper around another input stream that limits the number of bytes that can be
 * read from it.
 */
public class LimitedInputStream extends FilterInputStream {
    private long limit;
    private long position;

    public int available() throws IOException {
        return (int) (limit - position);
    }

    /**
     * Instantiates a limited input stream with an upper limit on the number of bytes that can be
     * read.  Each successive call to the read or skip method advances a counter that will
     * terminate access to the input stream once it has reached the specified limit.
     *
     * @param in Wrapped input stream.
     * @param limit Read limit.
     */
    public LimitedInputStream(InputStream in, long limit) {
        super(in);
        this.limit = limit;
        this.position = 0;
    }

    public int read() throws IOException {
        if (position < limit) {
            position += 1;
            return super.read();
        }
        return -1;
    }

    public int read(byte[] b, int off, int len) throws IOException {
        if (position >= limit) return -1;
        if (position + len > limit) len = (int) (limit - position);

        int read = super.read(b, off, len);
        position += read;
        return read;
    }

    public long skip(long n) throws IOException {
        if (position + n > limit) n = (int) (limit - position);
        n = super.skip(n);
        position += n;
        return n;
    }
}
