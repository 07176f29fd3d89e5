/*
 * Passes characters through from another reader while counting a zero-based line and column. Each
 * newline advances the line and resets the column, carriage returns change neither, and every
 * other value advances the column.
 */
package com.vallaren.cache;

import com.vallaren.rangemap.IntPair;
import java.io.IOException;
import java.io.Reader;

public class PositionTrackingReader extends Reader
{
    private Reader source;
	private int line;
	private int column;

    public PositionTrackingReader (Reader in)
    {
        source = in;
		column = 0;
		line = 0;
    }

    public void close()
        throws IOException
    {
        source.close();
    }

    public int read()
        throws IOException
    {
		int c = source.read();

		switch(c)
		{
		case '\n':
			line++;
			column = 0;
			break;
		case '\r':
			break;
		default:
			column++;
		}

		return(c);
    }

    public int read(char cbuf[], int off, int len)
        throws IOException
    {
		// Only the chars actually stored are counted; a -1 result skips the loop.
		int chars = source.read(cbuf,off,len);

		for (int i = 0; i < chars; i++)
		{
			switch(cbuf[off + i])
			{
			case '\n':
				line++;
				column = 0;
				break;
			case '\r':
				break;
			default:
				column++;
			}
		}

		return(chars);
    }

	public int getColumn()
	{
		return(column);
	}

	public int getLine()
	{
		return(line);
	}

    /**
     * Returns a new pair built from the current line and column.
     */
    public IntPair getPosition()
	{
		return(new IntPair(line,column));
	}
}
