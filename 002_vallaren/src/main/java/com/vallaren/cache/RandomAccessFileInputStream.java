/*
 * Reads a file as a stream of unsigned bytes through a fixed buffer over a RandomAccessFile,
 * refilling the buffer by seeking to the next block when it runs out. Every public constructor
 * hands over to the private one, with an 8192-byte buffer unless a size is given, and the first
 * block is loaded at construction. Only the single-byte read is overridden, so InputStream's
 * inherited bulk reads go through it one byte at a time.
 */
package com.vallaren.cache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class RandomAccessFileInputStream extends InputStream
{
    private RandomAccessFile file;
    private long fileLength;
    private int bufferLength;
    private int bufferPos;
    private byte[] buffer;
    private long bufferStart;
    
    public RandomAccessFileInputStream(String pathname)
        throws IOException
    {
        this(new RandomAccessFile(pathname,""), 8192);
    }
    
    public RandomAccessFileInputStream(String pathname, int bufferSize)
        throws IOException
    {
        this(new RandomAccessFile(pathname,""), bufferSize);
    }

    public RandomAccessFileInputStream(File file)
        throws IOException
    {
        this(new RandomAccessFile(file,""), 8192);
    }
    
    public RandomAccessFileInputStream(File file, int bufferSize)
        throws IOException
    {
        this(new RandomAccessFile(file,""),bufferSize);
    }
    
    private RandomAccessFileInputStream(RandomAccessFile file, int bufferSize)
        throws IOException
    {
        this.file = file;
        this.fileLength = this.file.length();
        this.bufferLength = bufferSize;
        // A file shorter than the buffer gets a buffer of exactly its length, so bufferLength
        // matches the bytes the buffer holds.
        if (bufferLength >= fileLength)
            bufferLength = (int) fileLength;
        buffer = new byte[bufferLength];
        bufferPos = 0;
        bufferStart = 0L;
        file.seek(bufferStart);
        file.read(buffer);
    }
    
    public void close()
        throws IOException
    {
        file.close();
    }

    public int read()
        throws IOException
    {
        int output;
        
        // Moves to the next block. With an 8192 buffer and a 20000-byte file, blocks start at 0,
        // 8192 and 16384, and the last one shrinks to 3616 bytes; the next advance gives 16384 +
        // 3616 = 20000, which reaches the length and returns -1.
        if (bufferPos >= bufferLength)
        {
            bufferStart += bufferLength;
            if (bufferStart >= fileLength)
                output = -1;
            else
            {
                if ((bufferStart + bufferLength) >= fileLength)
                    bufferLength = (int)(fileLength-bufferStart);
                file.seek(bufferStart);
                file.read(buffer);
                // Byte 0 of the new block is returned now, so reading resumes at index 1.
                bufferPos = 1;
                output = buffer[0];
                // Turns the signed byte into 0..255, e.g. -1 becomes 255, so a return of -1 only
                // ever means end of input.
                if (output < 0)
                    output += 0x100;
            }
        }
        else
        {
            output = buffer[bufferPos++];
            if (output < 0)
                output += 0x100;
        }

        return(output);
    }
}
