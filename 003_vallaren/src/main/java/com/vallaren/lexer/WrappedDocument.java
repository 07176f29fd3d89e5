package com.vallaren.lexer;

import java.io.IOException;
import java.io.Reader;

/** A text document that will have word wrapping */
public class WrappedDocument extends LineDocument {
    // fields
    private WrapScanner cursor=new WrapScanner(this);
    protected WrapStrategy wrapper;
    private static final boolean DEBUG=false;

    /** Sets on each line whether it stores wrap attributes, according to
        whether word wrapping is enabled */
    private void refreshLines() {
        // Every line follows the current wrapper, so lines made before and after a strategy change
        // store attributes alike.
        for (int i=0; i<lines.size(); i++)
            ((AttributedCharBuffer)lines.elementAt(i)).setAttributed(wrapper!=null);
    }

    /** Creates a new character buffer */
    protected CharBuffer newLine() {
        // New lines store wrap attributes only while a wrapper is set, matching refreshLines.
        return new AttributedCharBuffer(wrapper!=null);
    }

    /** Creates a new character buffer from an array of characters */
    protected CharBuffer createLine(char[] chars) {
        return new AttributedCharBuffer(chars, wrapper!=null);
    }

    /** Gets line wrapping strategy, which determines whether word wrapping
        is enabled. */
    public WrapStrategy getWrapper() { return wrapper; }

    /** Gets the absolute wrap attribute at the specified position, or 0 when
        word wrapping is disabled. */
    public int getOffset(int col, int row) {
        // Attributes are stored signed, so the sign is dropped and callers get the magnitude.
        return wrapper==null
                ? 0 : Math.abs(((AttributedCharBuffer)lines.elementAt(row)).attributeAt(col));
    }

    public int getCharCount() {
        // Returns 1 when wrapping is disabled, otherwise the strategy's count.
        return wrapper==null ? 1 : wrapper.getCount();
    }

    /** Rewraps from the start of line1 up to column col of line2 and
        notifies listeners of the changed lines. */
    private void rewrapRange(int line1, int col, int line2) {
        if (wrapper!=null) {
            cursor.seek(line1, col, line2);
            wrapper.wrap(cursor);
            // The scanner stops on the last line it wrote, so the count is inclusive; e.g. line1=4
            // and lineIndex=6 notify 3 lines.
            int range=cursor.lineIndex-line1+1;
            adjustRange(line1, range);
        }
    }

    // public methods
    public void insertChar(int col, int line, char ch, Object owner) {
        super.insertChar(col, line, ch, owner);
        // Rewrap from the start of the edited line through the next line, since inserted text may
        // push words onto it.
        rewrapRange(line, 0, line+1);
    }

    public void insertChars(int col, int line, char[] chars, Object owner) {
        super.insertChars(col, line, chars, owner);
        rewrapRange(line, 0, line+1);
    }

    public void splitLine(int col, int line, Object owner) {
        super.splitLine(col, line, owner);
        // A split can change what fits on the previous line, so rewrapping starts one line
        // earlier, clamped to 0.
        rewrapRange(line>0 ? line-1 : 0, 0, line+1);
    }

    public WrappedDocument(Reader reader, WrapStrategy wrapper)
      throws IOException {
        super(reader);
        // Lines read by the superclass constructor were built while wrapper was null; setWrapper
        // converts them.
        setWrapper(wrapper);
    }

    public WrappedDocument(WrapStrategy wrapStyle) {
        setWrapper(wrapStyle);
    }

    public void removeChar(int col, int line, Object owner) {
        super.removeChar(col, line, owner);
        // Rewrapping starts on the edited line and ends at the removal column of the following
        // line.
        rewrapRange(line, col, line+1);
    }

    public void removeChars(int col, int line, int n, Object owner) {
        super.removeChars(col, line, n, owner);
        rewrapRange(line, col, line+1);
    }

    public void joinLines(int line, Object owner) {
        super.joinLines(line, owner);
        rewrapRange(line>0 ? line-1 : 0, 0, line+1);
    }

    /** Sets the wrapping strategy of this document.
        If the new wrapping model is null, word wrapping is disabled.
        Otherwise, word wrapping is enabled. */
    public void setWrapper(WrapStrategy wrapper) {
        // The same strategy is a no-op; otherwise line storage is converted before rewrap writes
        // attributes.
        if (this.wrapper!=wrapper) {
            this.wrapper=wrapper;
            refreshLines();
            rewrap();
            fireBufferChanged();
        }
    }

    /** Re-analyzes each line of the document to insert or remove line breaks
        for word wrapping. */
    public void rewrap() {
        if (wrapper!=null) {
            cursor.reset();
            long t=0L;
            wrapper.wrap(cursor);
        }
        // Fires for the whole document even with wrapping disabled, so views drop old breaks.
        adjustRange(0, lines.size());
    }

    /** Replaces the character at the specified line and column. */
    public void replaceChar(int col, int line, char ch, Object owner) {
        super.replaceChar(col, line, ch, owner);
        rewrapRange(line, col+1, line);
    }

    /** Replaces the character array at the specified line and column. */
    public void replaceChars(int col, int line, char[] chars, Object owner) {
        super.replaceChars(col, line, chars, owner);
        // Rewraps this line up to just past the replacement; e.g. 3 chars at column 5 end at
        // column 9.
        rewrapRange(line, col+chars.length+1, line);
    }
}
