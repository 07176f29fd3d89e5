/*
 * Scans a reader chunk by chunk into one caller-supplied buffer, calling handleLine for each line
 * ended by CR, LF or CRLF and handleRemainder for trailing text without a terminator. A partial
 * line is moved to the buffer front between reads, and the buffer is doubled when one line fills
 * it, so the returned array may be larger than the one passed in.
 */
package com.vallaren.io;

import java.io.IOException;
import java.io.Reader;

/**
 * Splits the characters read from a reader into lines ended by CR, LF or
 * CRLF and hands each line to a <code>LineConsumer</code>.
 */
public class LineScanner
{
    /**
     * Returns the buffer in use, which may be a larger copy; it returns early when handleLine
     * gives false. Example: input "ab\r\ncd" read at once gives handleLine(0, buf, 0, 2), then
     * "cd" is moved to the front, and the final read of -1 gives handleRemainder(1, buf, 0, 2).
     */
    public static char[] scanLines(Reader reader, LineConsumer consumer, char[] buffer) throws IOException
    {
        // Count of carried-over chars at the front of buffer; each read appends after them, and
        // scanning starts there.
        int nNextBufferOffset = 0;
        int nLength = 0;
        int nLine = 0;
        nextRead:
        while((nLength = reader.read(buffer, nNextBufferOffset, buffer.length - nNextBufferOffset)) != -1)
        {
            int nLineStartOffset = 0;
            // Set by a CR so that an LF right after it is skipped rather than ending an empty
            // line.
            boolean bWaitingForLF = false;
            for(int n = nNextBufferOffset; n < nNextBufferOffset + nLength; ++n)
            {
                char ch = buffer[n];
                switch(ch)
                {
                    case '\r':
                    {
                        bWaitingForLF = true;
                        if(!consumer.handleLine(nLine, buffer, nLineStartOffset, n - nLineStartOffset))
                        {
                            return buffer;
                        }
                        nLine += 1;
                        nLineStartOffset = n + 1;
                        // A CR at the end of the chunk triggers one extra read, so a CRLF split
                        // across reads still counts as one break.
                        if(n == nNextBufferOffset + nLength - 1) // Last char.
                        {
                            int next = reader.read();
                            switch(next)
                            {
                                case -1:
                                case '\n':
                                {
                                    break;
                                }
                                default:
                                {
                                    // The character after a trailing CR starts the next line.
                                    nNextBufferOffset = 1;
                                    buffer[0] = (char)next;
                                    continue nextRead;
                                }
                            }
                        }
                        break;
                    }
                    case '\n':
                    {
                        if(!bWaitingForLF)
                        {
                            if(!consumer.handleLine(nLine, buffer, nLineStartOffset, n - nLineStartOffset))
                            {
                                return buffer;
                            }
                            nLine += 1;
                            nLineStartOffset = n + 1;
                        }
                        else
                        {
                            bWaitingForLF = false;
                            // Moving the start past the LF keeps it out of the next line.
                            nLineStartOffset += 1;
                        }
                        break;
                    }
                    default:
                    {
                        bWaitingForLF = false;
                    }
                }
            }
            // No terminator in this chunk, so the buffer holds one unfinished line that must be
            // kept whole.
            if(nLineStartOffset == 0)
            {
                if(nNextBufferOffset + nLength == buffer.length)
                {
                    char[] doubled = new char[buffer.length << 1];
                    System.arraycopy(buffer, 0, doubled, 0, buffer.length);
                    nNextBufferOffset = buffer.length;
                    buffer = doubled;
                }
                else
                {
                    nNextBufferOffset += nLength;
                }
            }
            else if(nLineStartOffset < nNextBufferOffset + nLength)
            {
                // Shift the unfinished tail to index 0 so that the next read completes it.
                System.arraycopy(buffer, nLineStartOffset, buffer, 0, nNextBufferOffset + nLength - nLineStartOffset);
                nNextBufferOffset = nNextBufferOffset + nLength - nLineStartOffset;
            }
            else
            {
                nNextBufferOffset = 0;
            }
        }
        if(nNextBufferOffset != 0)
        {
            consumer.handleRemainder(nLine, buffer, 0, nNextBufferOffset);
        }
        return buffer;
    }
}
