package com.vallaren.io;

import com.vallaren.util.Point2;

import java.io.IOException;
import java.io.Reader;

/**
* <p> Reads characters from a source reader and tracks the line and column the reader
* is at. New lines start a new line, character at index zero is considered column zero.
* </p>
*/
public class PositionTrackingReader extends java.io.Reader
{
    private int line, column;
    private Reader reader;
    private boolean afterCarriageReturn;

    public PositionTrackingReader(Reader r)
    {
        reader = r;
        column = 0;
        line = 0;
    }

    public int read() throws IOException
    {
        int ch = reader.read();

        switch (ch)
        {
            case '\r':
                afterCarriageReturn = true;
                ++line;
                column = 0;
                break;

            case '\n':
                // a '\n' directly after '\r' belongs to the same line break
                if (!afterCarriageReturn)
                {
                    ++line;
                    column = 0;
                }
                afterCarriageReturn = false;
                break;

            default:
                afterCarriageReturn = false;
                ++column;
                break;
        }

        return ch;
    }

    public int read(char output[], int offset, int len) throws IOException
    {
        int read = reader.read(output, offset, len);

        for (int i = 0; i < read; ++i)
        {
            switch (output[offset + i])
            {
                case '\n':
                    ++line;
                    column = 0;
                    break;

                case '\r':
                    break;

                default:
                    ++column;
                    break;
            }
        }

        return read;
    }

    public void close() throws IOException
    {
        reader.close();
    }

    public int getColumn()
    {
        return column;
    }

    public int getLine()
    {
        return line;
    }

    public Point2 getPosition()
    {
        return new Point2(line, column);
    }
}
