package com.vallaren.io;

/**
 * An interface for objects which can be LINE-oriented. Such objects
 * typically can consume CR, LF or CRLF sequences as newlines.
 */
public interface LineConsumer {
    /**
     * Processes a line found in a stream. DO NOT CONFUSE A LINE WITH A
     * CARRIAGE RETURN. A carriage return is just one way to make a new
     * line, for example.
     *
     * @param nLineNumber the line number this is, zero based
     * @param anyCharBuffer the character buffer for this line
     * @param nOffset the offset into that buffer at which the line segment begins
     * @param nLength the number of characters which constitute the line segment
     * @return <code>true</code> to continue, <code>false</code> otherwise
     */
    boolean handleLine(int nLineNumber, char[] anyCharBuffer, int nOffset, int nLength);

    /**
     * Processes an incomplete line found in a stream. An incomplete line
     * is one after the last terminating sequence CR, LF or CRLF. This occurs only
     * after the stream has been exhausted but there are some characters
     * are left in the buffer which do not form a complete line.
     * @param nLineNumber  the line number this is, zero based
     * @param anyCharBuffer the character buffer for this line
     * @param nOffset the offset into that buffer at which the line segment begins
     * @param nLength the number of characters which constitute the line segment
     */
    void handleRemainder(int nLineNumber, char[] anyCharBuffer, int nOffset, int nLength);
}
