/*
 * Wraps another reader and converts each character passing through to upper or lower case, as
 * chosen by the constructor flag, in both the single-char and the array read.
 */
package com.vallaren.cache;

import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;

public class CaseFoldingReader extends FilterReader
{
    private boolean upperCase;

    public CaseFoldingReader(Reader in, boolean toUpper)
    {
        super(in);
        upperCase = toUpper;
    }

    public int read()
        throws IOException
    {
        // End of input (-1) is passed through unchanged; only real chars are folded.
        int ch = super.read();

        if (ch != -1)
        {
            if (upperCase)
            {
                ch = Character.toUpperCase((char) ch);
            }
            else
            {
                ch = Character.toLowerCase((char) ch);
            }
        }

        return (ch);
    }

    public int read(char[] buf, int off, int len)
        throws IOException
    {
        // Only the count chars actually stored from off onward are folded; a -1 count leaves the
        // buffer untouched.
        int count = super.read(buf, off, len);

        if (count != -1)
        {
            for (int k = off; k < off + count; k++)
            {
                if (upperCase)
                {
                    buf[k] = Character.toUpperCase(buf[k]);
                }
                else
                {
                    buf[k] = Character.toLowerCase(buf[k]);
                }
            }
        }

        return (count);
    }
}
