package com.vallaren.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * <p> A very simple buffered input stream that reads ahead through a RandomAccessFile, so it can
 * seek to 64 bit positions in large files. </p>
 */
public class BufferedFileInputStream extends InputStream
{
    private RandomAccessFile file;
    private byte[] buffer;
    private int bufferPos, bufferLimit;
    private long bufferOffset, fileLength;

    /**
    * @exception IOException if the specified file can't be opened (maybe it's a directory, doesn't
    *            exist, no longer exists, no read permissions]
    */
    public BufferedFileInputStream(String filename) throws IOException
    {
        this(new RandomAccessFile(filename, ""), 8192);
    }

    /**
    * @exception IOException if the specified file can't be opened (maybe it's a directory, doesn't
    *            exist, no longer exists, no read permissions]
    * @param bufferSize the size of the buffer to read ahead into, in bytes
    */
    public BufferedFileInputStream(String filename, int bufferSize) throws IOException
    {
        this(new RandomAccessFile(filename, ""), bufferSize);
    }

    /**
    * @exception IOException if the specified file can't be opened (maybe it's a directory, doesn't
    *            exist, no longer exists, no read permissions]
    */
    public BufferedFileInputStream(File file) throws IOException
    {
        this(new RandomAccessFile(file, ""), 8192);
    }

    /**
    * @exception IOException if the specified file can't be opened (maybe it's a directory, doesn't
    *            exist, no longer exists, no read permissions]
    * @param bufferSize the size of the buffer to read ahead into, in bytes
    */
    public BufferedFileInputStream(File file, int bufferSize) throws IOException
    {
        this(new RandomAccessFile(file, ""), bufferSize);
    }

    private BufferedFileInputStream(RandomAccessFile file, int size) throws IOException
    {
        this.file = file;

        fileLength = this.file.length();

        bufferLimit = size;

        if (bufferLimit >= fileLength)
            bufferLimit = (int) fileLength;

        buffer = new byte[bufferLimit];

        bufferPos = 0;
        bufferOffset = 0;

        file.seek(bufferOffset);
        file.read(buffer);
    }

    public int read() throws IOException
    {
        int ret;

        if (bufferPos >= bufferLimit)
        {
            bufferOffset += bufferLimit;
            if (bufferOffset >= fileLength)
                return -1;
            else if ((bufferOffset + bufferLimit) >= fileLength)
                bufferLimit = (int) (fileLength - bufferOffset);

            file.seek(bufferOffset);
            file.read(buffer);
            bufferPos = 0;

            ret = buffer[bufferPos++];
            return ret < 0 ? 256 + ret : ret;
        }

        ret = buffer[bufferPos++];

        return ret < 0 ? 256 + ret : ret;
    }

    public void close() throws IOException
    {
        file.close();
    }
}
