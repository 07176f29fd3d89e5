/*
 * Growable char array with a separate logical length. Writes past the end pad the gap with spaces,
 * inserts shift the tail right, and removals shift it left. Capacity grows by doubling in
 * ensureCapacity, which subclasses override to keep parallel arrays the same size.
 */
package com.vallaren.editor.action;

class TextBuffer {
    protected char []chars;
    protected int length;

    public void append(char c)  {
        ensureCapacity(length + 1);
        chars[length++] = c;
    }

    public void append(char[] chars )  {
        ensureCapacity(this.length + chars.length);
        for(int i = 0; i < chars.length; i++) {
            this.chars[this.length + i] = chars[i];
        }
        this.length += chars.length;
    }

    public char charAt(int pos) {
        return chars[pos];
    }

	/**
	 * Doubles from the current capacity, or from 1 when it is zero, until newsize fits. For
	 * example, capacity 8 and newsize 20 give 32. The contents are copied only when the size
	 * changes.
	 */
	protected void ensureCapacity(int newsize) {
        int i = 1;
        for(i = chars.length == 0 ? 1 : chars.length; i < newsize; i *= 2) {}
        if (i != chars.length) {
            char[] newa = new char[i];
            System.arraycopy(chars, 0, newa, 0, chars.length);
            chars = newa;
        }
    }

	/** Copies size chars starting at srcPos into dst, starting at dstPos. */
    public void getChars(int srcPos, int size, char[] dst, int dstPos) {
        System.arraycopy(chars, srcPos, dst, dstPos, size);
    }

  	public char[] toCharArray(){
		char[] newChars = new char[this.length];
		getChars(0, this.length, newChars, 0);

		return newChars;
	}

  	public void insert(char c, int off)  {
        // An offset at or past length goes through writeAt, which pads any gap with spaces.
        if (off >= length) writeAt(c, off);
        else  {
            ensureCapacity(length + 1);
            System.arraycopy(chars, off, chars, off + 1, length - off);
            chars[off] = c;
            length++;
        }
    }

  	public void insert(char[]chars, int off)  {
        if (off >= length) writeAt(chars, off);
        else  {
            ensureCapacity(length + chars.length);
            System.arraycopy(this.chars, off, this.chars, off + chars.length, length - off);
            System.arraycopy(chars, 0, this.chars, off, chars.length);
            length += chars.length;
        }
    }

    public TextBuffer(int size)  {
        chars = new char[size];
        length = 0;
    }

    public TextBuffer()  {
        this(8);
    }

    /**
     * Uses the given array itself as storage and counts all of it as text.
     */
    public TextBuffer(char[] chars)  {
		this.chars = chars;
		length = chars.length;
	}

	public void removeAt(int off)  {
        System.arraycopy(chars, off + 1, chars, off, chars.length - off - 1);
        length--;
        shrinkIfSparse();
    }

	/**
	 * The length comes first and the offset second.
	 */
	public void removeRange(int len, int off)  {
        System.arraycopy(chars, off + len, chars, off, chars.length - off - len);
        length -= len;
        shrinkIfSparse();
    }

	/**
	 * Example: length 3, index 6 fills positions 3 to 5 with spaces and sets length 7. An index
	 * below length overwrites in place.
	 */
	public void writeAt(char c, int index)  {
        ensureCapacity(index + 1);
        if (index == length) length = index + 1;
        else if (index > length)  {
            for(int i = length; i < index; i++) chars[i] = ' ';
            length = index + 1;
        }
		chars[index] = c;
	}

	public void writeAt(char[] chars, int off)  {
        ensureCapacity(off + chars.length);
        if (off > this.length)
            for(int i = this.length; i < off; i ++) this.chars[i] = ' ';
        // Length grows only when the written range reaches past it.
        if (off + chars.length > this.length)
            this.length = chars.length + off;
        for(int i = 0; i < chars.length; i++) this.chars[off + i] = chars[i];
	}

	protected void shrinkIfSparse()  {
        // Only arrays longer than 8 and under a quarter full qualify; the size used is half, or 8
        // when capacity is below 16.
        if (chars.length > 8 && length < chars.length / 4)  {
            char[] newa = new char[chars.length < 16 ? 8 : chars.length / 2];
            System.arraycopy(chars, 0, newa, 0, length);
        }
    }

    public int length() {
        return length;
    }
}
