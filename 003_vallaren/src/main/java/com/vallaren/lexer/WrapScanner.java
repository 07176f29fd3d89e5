/*
 * Walks a WrappedDocument for a wrap strategy using two positions. nextChar advances a read
 * position (lineNo, column), and writeByte advances a write position (lineIndex, offset) while
 * storing wrap attributes on the line buffers. reset prepares a scan of the whole document, and
 * seek prepares one that starts from a line where wrapping can restart; one of them must run
 * before nextChar. The document's rewrapRange reads lineIndex after wrapping to learn how many
 * lines changed.
 */
package com.vallaren.lexer;

import com.vallaren.editor.view.Geometry;

class WrapScanner implements CharSource {
    // fields
    CharBuffer line;
    int lineNo, column;
    int lineIndex, offset;
    /**
     * Line buffer cached for nextChar; a cachedLine of -1 forces a reload.
     */
    int cachedLine, cachedLength;
    /**
     * The last line and its length; hasMore keeps returning true while compareRange puts the read
     * position at or before this point.
     */
    int lastLine, startLength;
    int endLine, endOffset;
    /**
     * Read position before the latest nextChar; writeByte fills attributes up to it and then
     * returns there.
     */
    int markLine, markOffset;
    private final WrappedDocument document;

    public boolean hasMore() {
        return compareRange(column, lineNo, startLength, lastLine)<=0;
    }

    public int compareRange(int col1, int row1, int col2, int row2) {
        return Geometry.adjust(col1, row1, col2, row2);
    }

    /** Stores the attribute at the current position and its negation on the
        following characters up to the last read position, then steps back
        to that position. */
    public boolean writeByte(byte b) {
        // An attribute is stored at offset only when offset lies inside the line.
        if (offset<((CharBuffer)document.lines.elementAt(lineIndex)).length())
            ((AttributedCharBuffer)document.lines.elementAt(lineIndex)).setAttribute(b, offset);
        int line=lineIndex;
        AttributedCharBuffer buf=(AttributedCharBuffer)document.lines.elementAt(line);
        int length=buf.length();
        // Steps one character, moving to the start of the next line when the last character is
        // passed.
        if (offset+1>=length) {
            offset=0;
            lineIndex++;
        }
        else offset++;
        while (compareRange(offset, lineIndex, markOffset, markLine)<0) {
            if (line!=lineIndex) {
                line=lineIndex;
                buf=(AttributedCharBuffer)document.lines.elementAt(line);
                length=buf.length();
            }
            // Empty lines and line ends are skipped without writing.
            if (offset>=length) {
                offset=0;
                lineIndex++;
                continue;
            }
            // Characters after the first, up to the mark, get the negated value, so only the first
            // holds b itself; seek looks for a positive first attribute.
            buf.setAttribute((byte)-b, offset);
            offset++;
        }
        offset=markOffset;
        lineIndex=markLine;
        // Tells the strategy to go on while the write position is before the end bound, or while
        // the attribute at the mark is not positive.
        return compareRange(offset, lineIndex, endOffset, endLine)<0
          || ((AttributedCharBuffer)document.lines.elementAt(lineIndex)).attributeAt(offset)<=0;
    }

    public char nextChar() {
        markOffset=column;
        markLine=lineNo;
        if (lineNo!=cachedLine) {
            cachedLine=lineNo;
            line=(CharBuffer)document.lines.elementAt(lineNo);
            cachedLength=line.length();
        }
        // At a line end it returns '\n' and moves to the next line: a line "ab" yields 'a', 'b',
        // then '\n'.
        if (column==cachedLength) {
            column=0;
            lineNo++;
            return '\n';
        }
        return line.charAt(column++);
    }

    public void reset() {
        column=lineNo=lineIndex=offset=0;
        cachedLine=-1;
        endLine=lastLine=document.lines.size()-1;
        endOffset=(startLength=((CharBuffer)document.lines.elementAt(lastLine)).length());
    }

    public void seek(int startLine, int endOffset, int endLine) {
        column=0;
        lineNo=startLine;
        while (lineNo>0 && ((AttributedCharBuffer)document.lines.elementAt(lineNo)).attributeAt(0)<=0)
            lineNo--;
        offset=0;
        lineIndex=lineNo;
        cachedLine=-1;
        lastLine=document.lines.size()-1;
        startLength=((CharBuffer)document.lines.elementAt(lastLine)).length();
        // The end bound comes from the caller, while hasMore still stops at the end of the
        // document.
        this.endOffset=endOffset;
        this.endLine=endLine;
    }

    // package methods
    WrapScanner(WrappedDocument document) {
        this.document=document;
    }
}
