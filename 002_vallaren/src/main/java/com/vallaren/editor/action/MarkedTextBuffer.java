package com.vallaren.editor.action;

/** A text buffer that can optionally keep a byte mark for each character.
 */
class MarkedTextBuffer extends TextBuffer {
    protected byte []marks;

	protected void syncMarks()  {
        // Keeps marks the same size as chars whenever marking is on, carrying existing marks over.
        if (marks != null && marks.length != chars.length)  {
            byte[] newm = new byte[chars.length];
            System.arraycopy(marks, 0, newm, 0, Math.min(marks.length, chars.length));
            marks = newm;
        }
    }

	protected void ensureCapacity(int newsize)  {
        // Marks must grow together with chars, or setMark could index past the marks array.
        super.ensureCapacity(newsize);
        syncMarks();
    }

    public byte markAt(int pos) {
        // Returns 0 when marking is off or pos is at or past length.
        return marks != null ? (pos < length ? marks[pos] : 0) : 0;
    }

    public MarkedTextBuffer(int size, boolean marking)  {
       super(size);
       // Marks are sized to the initial capacity.
       if (marking) marks = new byte[size];
    }

    public MarkedTextBuffer(char[] chars, boolean marking)  {
        super(chars);
        if(marking)
		  marks = new byte[chars.length];
     }

    public MarkedTextBuffer(boolean marking)  {
        this(8, marking);
    }

    /** Sets whether or not marking is enabled on this buffer. */
    public void setMarking(boolean mark) {
        // Turning marking off discards every mark. Turning it back on starts with all zeros.
        if (mark && marks == null) marks = new byte[chars.length];
        else if (!mark && marks != null) marks = null;
    }

    /** Sets the marking at the specified character offset. */
    public void setMark(byte mark, int off) {
        if (marks != null) marks[off] = mark;
    }

    protected void shrinkIfSparse()  {
        super.shrinkIfSparse();
        syncMarks();
    }

    public int length() {
        return length;
    }
}
