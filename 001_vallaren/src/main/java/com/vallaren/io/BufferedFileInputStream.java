package com.vallaren.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * An input stream that reads a file through a RandomAccessFile using a fixed-size buffer.
 */
public class BufferedFileInputStream extends InputStream {
    private byte[] buffer;
    private int bufferPos;
    private int bufferLimit;
    private RandomAccessFile file;
    private long bufferStart;
    private long fileLength;

    public void close() throws IOException {
        file.close();
    }

    public BufferedFileInputStream(File file) throws IOException {
        this(new RandomAccessFile(file, ""), 8192);
    }

    private BufferedFileInputStream(RandomAccessFile file, int size) throws IOException {
        this.file = file;
        fileLength = this.file.length();
        bufferLimit = size;
        if (bufferLimit >= fileLength) {
            bufferLimit = (int) fileLength;
        }
        buffer = new byte[bufferLimit];
        bufferPos = 0;
        bufferStart = 0;
        file.seek(bufferStart);
        file.read(buffer);
    }

    public BufferedFileInputStream(String name) throws IOException {
        this(new RandomAccessFile(name, ""), 8192);
    }

    public BufferedFileInputStream(String name, int size) throws IOException {
        this(new RandomAccessFile(name, ""), size);
    }

    public BufferedFileInputStream(File file, int size) throws IOException {
        this(new RandomAccessFile(file, ""), size);
    }

    public int read() throws IOException {
        int b;
        if (bufferPos >= bufferLimit) {
            bufferStart += bufferLimit;
            if (bufferStart >= fileLength) {
                return -1;
            }
            if (bufferStart + bufferLimit >= fileLength) {
                bufferLimit = (int) (fileLength - bufferStart);
            }
            file.seek(bufferStart);
            file.read(buffer);
            bufferPos = 1;
            b = 0;
        } else {
            b = bufferPos++;
        }
        return buffer[b] < 0 ? 256 + buffer[b] : buffer[b];
    }
}
