/*
 * Wraps a reader and tracks a zero-based line and column as characters pass through, so callers
 * can ask for the current Position. The two read methods count breaks differently: read() treats
 * CR and LF each as a line break, so CRLF advances two lines, while read(char[], int, int) ignores
 * CR and advances the line only on LF.
 */
package com.vallaren.io;

import com.vallaren.text.Position;

import java.io.IOException;
import java.io.Reader;

public class PositionReader extends Reader
{
    private Reader reader;
    private int line;
    private int column;

    public void close() throws IOException
    {
        reader.close();
    }

    public int getLine()
    {
        return line;
    }

    public int getColumn()
    {
        return column;
    }

    public Position getPosition()
    {
        return new Position(line, column);
    }
    
    public PositionReader(Reader r)
    {
        reader = r;
        line = 0;
        column = 0;
    }

    public int read() throws IOException
    {
        int ch = reader.read();
        // CR falls through to the LF case; both reset the column and advance the line.
        boolean cr = false;
        switch(ch)
        {
            case '\r':
                cr = true;
            case '\n':
            {
                if(cr)
                {
                    cr = false;
                    line += 1;
                    column = 0;
                }
                else
                {
                    line += 1;
                    column = 0;
                }
                break;
            }
            default:
            {
                column += 1;
                break;
            }
        }
        return ch;
    }

    public int read(char[] buf, int off, int len) throws IOException
    {
        int read = reader.read(buf, off, len);
        // At end of input read is -1, so the loop does not run and the counters stay unchanged.
        for(int u = 0; u < read; ++u)
        {
            switch(buf[off + u])
            {
                case '\r':
                {
                    break;
                }
                case '\n':
                {
                    line += 1;
                    column = 0;
                    break;
                }
                default:
                {
                    column += 1;
                    break;
                }
            }
        }
        return read;
    }
}
