package com.vallaren.cache;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads from another reader and turns unicode escapes (a backslash, one or more u's and four hex
 * digits) into the char they encode. When the text after a backslash run is not a valid escape,
 * read returns one backslash and sets replaying. The following calls then give back the remaining
 * backslashes, the u's, the buffered hex digits and the char that broke the match, before reading
 * from the source again. A run with an even number of backslashes is never taken as the start of
 * an escape.
 */
public class UnicodeUnescapingReader extends Reader
{
    private static final boolean escapesEnabled = true;
    private static final char REPLACEMENT_CHAR = '?';
    private Reader source;
    private boolean replaying;
    private int pushedChar;
    private int uCount;
    private int backslashCount;
    private int[] replayBuffer;
    private int replayIndex;
    private int replayLength;

    public UnicodeUnescapingReader(Reader in)
        throws IOException
    {
        source = in;
        replaying = false;
        uCount = 0;
        backslashCount = 0;
        replayLength = 0;
        replayIndex = 0;
        replayBuffer = new int[3];
    }

    public void close()
        throws IOException
    {
        source.close();
    }

    public int read()
        throws IOException
    {
        int c;
        
        // Replays in the order the chars were read: extra backslashes, then u's, then buffered
        // digits, then the char that ended the match. That last char then falls through to the
        // check below, so it can itself start a new escape.
        if (replaying)
        {
            if (backslashCount > 0)
            {
                backslashCount--;
                return ('\\');
            }
            if (uCount > 0)
            {
                uCount--;
                return ('u');
            }
            if (replayIndex < replayLength)
                return (replayBuffer[replayIndex++]);

            c = pushedChar;
            replaying = false;
        }
        else
            c = source.read();
        if ((!escapesEnabled) || (c != '\\'))
            return (c);
        // Starts at -1 so that after the loop it counts the backslashes beyond the one returned
        // first; e.g. two backslashes followed by u give 1, which is odd, so nothing is decoded.
        backslashCount=-1;
        uCount=0;
        replayLength = 0;
        replayIndex = 0;
        for (; c == '\\'; c = source.read())
            backslashCount++;
        if (((backslashCount & 1) == 1) || (c != 'u'))
        {
            replaying = true;
            pushedChar = c;
            return('\\');
        }
        // Any number of u's is accepted, as in Java source.
        for (; c == 'u'; c = source.read())
            uCount++;
        int p = c;
        // Each digit is saved before the next one is read, so a failure at a later position can
        // give back everything that was consumed.
        replayBuffer[0] = p;
        int i = Character.digit((char)p,16);
        if (i == (-1))
        {
            replaying = true;
            pushedChar = c;
            return('\\');
        }
        replayLength = 1;
        p = source.read();
        replayBuffer[1] = p;
        // The value is built by shifting 4 bits per digit; e.g. digits 0, 0, 4, 1 give 0x41, the
        // letter A.
        i <<= 4;
        int j = Character.digit((char)p,16);
        if (j == (-1))
        {
            replaying = true;
            pushedChar = p;
            return('\\');
        }
        replayLength = 2;
        p = source.read();
        replayBuffer[2] = p;
        i |= j;
        i <<= 4;
        j = Character.digit((char)p,16);
        if (j == (-1))
        {
            replaying = true;
            pushedChar = p;
            return('\\');
        }
        replayLength = 3;
        p = source.read();
        i |= j;
        i <<= 4;
        j = Character.digit((char)p,16);
        if (j == (-1))
        {
            replaying = true;
            pushedChar = p;
            return('\\');
        }
        i|=j;
        // The test looks only at the low byte: if it is a control char, a double quote, an
        // apostrophe or a backslash, '?' is returned; otherwise the full 16-bit value is returned.
        char ic = (char)(i & 0xff);
        if (Character.isISOControl(ic))
            return(REPLACEMENT_CHAR);
        if (ic == 0x22)
            return(REPLACEMENT_CHAR);
        if (ic == 0x27)
            return(REPLACEMENT_CHAR);
        if (ic == 0x5c)
            return(REPLACEMENT_CHAR);
        return(i);
    }

    /**
     * Same contract as Reader.read: 0 for len 0, -1 when the first char is end of input, otherwise
     * the count stored. It is built on single read calls, so the escape and replay state carries
     * across calls.
     */
    public int read(char cbuf[], int off, int len)
        throws IOException
    {
        if (cbuf == null)
            throw new NullPointerException();
        if (len < 0)
            throw new IndexOutOfBoundsException();
        if (off < 0)
            throw new IndexOutOfBoundsException();
        if ((len + off) > cbuf.length)
            throw new IndexOutOfBoundsException();

        int act = 0;

        if (len == 0)
            return(act);
        int c = read();
        if (c == (-1))
            return(-1);
        cbuf[off++] = (char)c;
        act++;
        for (;act < len;)
        {
            c = read();
            if (c == (-1))
                break;
            cbuf[off++] = (char)c;
            act++;
        }
        return(act);
    }
}
