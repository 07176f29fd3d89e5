package com.vallaren.io;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.Reader;

/**
 * <p> A file Reader which only uses a RandomAccessFile and buffer and maps each byte to a
 * character through a 256 entry table instead of a charset decoder. It only works with charsets
 * with 256 or less characters, such as ISO 8859-x or ASCII. </p>
 */
public class CharsetFileReader extends Reader
{
    private RandomAccessFile file;
    private byte[] buffer;
    private int bufferPos, bufferLimit;
    private long filePos, fileLength;
    private int[] charMap;

    /**
    * @exception IOException if the specified file can't be opened (maybe it's a directory, doesn't
    *            exist, no longer exists, no read permissions]
    */
    public CharsetFileReader(String filename) throws IOException
    {
        this(new RandomAccessFile(filename, ""), null, 4096);
    }

    /**
    * @exception IOException if the specified file can't be opened (maybe it's a directory, doesn't
    *            exist, no longer exists, no read permissions]
    * @param charset the character set to translate the bytes to the character codepoints
    */
    public CharsetFileReader(String filename, String charset) throws IOException
    {
        this(new RandomAccessFile(filename, ""), charset, 4096);
    }

    /**
    * @exception IOException if the specified file can't be opened (maybe it's a directory, doesn't
    *            exist, no longer exists, no read permissions]
    * @param bufferSize the size of the buffer to read ahead into, in bytes
    */
    public CharsetFileReader(String filename, int bufferSize) throws IOException
    {
        this(new RandomAccessFile(filename, ""), null, bufferSize);
    }

    /**
    * @exception IOException if the specified file can't be opened (maybe it's a directory, doesn't
    *            exist, no longer exists, no read permissions]
    * @param bufferSize the size of the buffer to read ahead into, in bytes
    * @param charset the character set to translate the bytes to the character codepoints
    */
    public CharsetFileReader(String filename, String charset, int bufferSize) throws IOException
    {
        this(new RandomAccessFile(filename, ""), charset, bufferSize);
    }

    /**
    * @exception IOException if the specified file can't be opened (maybe it's a directory, doesn't
    *            exist, no longer exists, no read permissions]
    */
    public CharsetFileReader(File file) throws IOException
    {
        this(new RandomAccessFile(file, ""), null, 4096);
    }

    /**
    * @exception IOException if the specified file can't be opened (maybe it's a directory, doesn't
    *            exist, no longer exists, no read permissions]
    * @param charset the character set to translate the bytes to the character codepoints
    */
    public CharsetFileReader(File file, String charset) throws IOException
    {
        this(new RandomAccessFile(file, ""), charset, 4096);
    }

    /**
    * @exception IOException if the specified file can't be opened (maybe it's a directory, doesn't
    *            exist, no longer exists, no read permissions]
    * @param bufferSize the size of the buffer to read ahead into, in bytes
    */
    public CharsetFileReader(File file, int bufferSize) throws IOException
    {
        this(new RandomAccessFile(file, ""), null, bufferSize);
    }

    /**
    * @exception IOException if the specified file can't be opened (maybe it's a directory, doesn't
    *            exist, no longer exists, no read permissions]
    * @param bufferSize the size of the buffer to read ahead into, in bytes
    * @param charset the character set to translate the bytes to the character codepoints
    */
    public CharsetFileReader(File file, String charset, int bufferSize) throws IOException
    {
        this(new RandomAccessFile(file, ""), charset, bufferSize);
    }

    private CharsetFileReader(RandomAccessFile file, String charset, int size) throws IOException
    {
        byte[] bytes = new byte[256];
        for (int i = 0; i < 256; ++i) bytes[i] = (byte) i;

        ByteArrayInputStream bin = new ByteArrayInputStream(bytes);

        Reader r;
        if (charset == null)
            r = new InputStreamReader(bin);
        else
            r = new InputStreamReader(bin, charset);

        charMap = new int[256];
        for (int i = 0; i < 256; ++i) charMap[i] = r.read();

        this.file = file;

        fileLength = this.file.length();

        bufferLimit = size;

        if (bufferLimit >= fileLength)
            bufferLimit = (int) fileLength;

        buffer = new byte[bufferLimit];

        bufferPos = 0;
        filePos = 0;

        file.seek(filePos);
        file.read(buffer);
    }

    public int read() throws IOException
    {
        int ret;

        if (bufferPos >= bufferLimit)
        {
            filePos += bufferLimit;
            if (filePos >= fileLength)
                return -1;
            else if ((filePos + bufferLimit) >= fileLength)
                bufferLimit = (int) (fileLength - filePos);

            file.seek(filePos);
            file.read(buffer);
            bufferPos = 0;

            ret = buffer[bufferPos++];
            return ret < 0 ? charMap[256 + ret] : charMap[ret];
        }

        ret = buffer[bufferPos++];

        return ret < 0 ? charMap[256 + ret] : charMap[ret];
    }

    public int read(char buf[], int offset, int length) throws IOException
    {
        if (buf == null)
        {
            throw new NullPointerException();
        }
        else if (length < 0)
        {
            throw new IndexOutOfBoundsException();
        }
        else if (offset < 0)
        {
            throw new IndexOutOfBoundsException();
        }
        else if ((length + offset) > (buf.length))
        {
            throw new IndexOutOfBoundsException();
        }
        else if (length == 0)
        {
            return 0;
        }

        int ch = read();
        if (ch == -1)
        {
            return -1;
        }

        int read = 1;

        buf[offset++] = (char) ch;

        while (read < length)
        {
            ch = read();

            if (ch == -1)
            {
                break;
            }

            buf[offset++] = (char) ch;
            ++read;
        }

        return read;
    }

    public void close() throws IOException
    {
        file.close();
    }
}
