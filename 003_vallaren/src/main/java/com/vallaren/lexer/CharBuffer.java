/*
 * Growable char array with a logical length below its capacity. Appends and inserts grow the
 * capacity by doubling through ensureCapacity, and writes past the end pad the gap with spaces.
 * Removals call shrinkIfSparse afterwards, and subclasses override both hooks.
 */
package com.vallaren.lexer;

class CharBuffer {
	
	protected char[] chars;
	protected int length;

	public void append(char[] chars_) {
		ensureCapacity(length + chars_.length);
		
		for (int step = 0; step < chars_.length; step++) {
			chars[length + step] = chars_[step];
		}
		
		length += chars_.length;
	}

	public void append(char value) {
		ensureCapacity(length + 1);
		chars[length++] = value;
	}

	/**
	 * Reads the backing array directly, so only the capacity bounds the index; callers keep it
	 * below length().
	 */
	public char charAt(int index) {
		return chars[index];
	}

	protected void ensureCapacity(int newCapacity) {
		int blockSize = chars.length;
		if (blockSize == 0) {
			blockSize = 1; 
			// force growth
			// otherwise while-loop never terminates
		}

		// Doubling, e.g. capacity 8 needing 20 becomes 16, then 32; a request at or below capacity
		// leaves the array untouched.
		while (blockSize < newCapacity) {
			blockSize *= 2;
		}

		if (blockSize != chars.length) {
			char[] buffer = new char[blockSize];
			System.arraycopy(chars, 0, buffer, 0, chars.length);
			chars = buffer;
		}
	}

	public void getChars(int startIndex, int howMany, char[] destination, int toIndex) {
		System.arraycopy(chars, startIndex, destination, toIndex, howMany);
	}

	public char[] toCharArray() {
		char[] array =  new char[length];
		this.getChars(0, length, array, 0);
		return array;
	}

	public void insert(char value, int index) {
		// An index at or past the end becomes an overwrite through setChar, which pads any gap
		// with spaces.
		if (index >= length) { 
			this.setChar(value, index);
		} else {
			this.ensureCapacity(length + 1);
			System.arraycopy(chars, index, chars, index + 1, length - index);
			chars[index] = value;
			length += 1;
		}
	}

	public void insert(char[] chars_, int index) {
		if (index >= length) {
			this.setChars(chars_, index);
		} else {
			/*
			 * AttributedCharBuffer descendant requires an ensureCapacity()
			 * override.
			 */
			this.ensureCapacity(length + chars_.length);
			System.arraycopy(chars, index, chars, index + chars_.length, length - index);
			System.arraycopy(chars_, 0, chars, index, chars_.length);
			length += chars_.length;
		}
	}
	
	public CharBuffer() {
		this(8);
	}
	
	public CharBuffer(int initialCapacity) {
		chars = new char[initialCapacity];
		length = 0;
	}

	public CharBuffer(char[] chars_) {
		chars = chars_;
		length = chars_.length;
	}

	public void removeAt(int index) {
		// Shifts every slot after index one place left, including unused capacity.
		System.arraycopy(chars, index + 1, chars, index, chars.length - index - 1);
		--length;
		this.shrinkIfSparse();
	}

	public void remove(int howMany, int fromIndex) {
		System.arraycopy(chars, fromIndex + howMany, chars, fromIndex, chars.length - fromIndex - howMany);
		length -= howMany;
		this.shrinkIfSparse();
	}

	public void setChar(char value, int index) {
		this.ensureCapacity(index + 1);

		// Writing at length appends, and writing beyond it fills the gap with spaces, e.g. length
		// 3 and index 6 put spaces at 3 to 5 and set length to 7.
		if (index == length) {
			++length;
		} else if (index > length) {
			for (int step = length; step < index; step++) {
				chars[step] = ' ';
			}
			length = index + 1;
		}

		chars[index] = value;
	}

	public void setChars(char[] chars_, int index) {
		this.ensureCapacity(index + chars_.length);

		if (index > length) {
			for (int step = length; step < index; step++) {
				chars[step] = ' ';
			}
		}

		// Length only grows, so overwriting inside the current text leaves it unchanged.
		if (index + chars_.length > length) {
			length = index + chars_.length;
		}

		for (int step = 0; step < chars_.length; step++) {
			chars[index + step] = chars_[step];
		}
	}

	protected void shrinkIfSparse() {
		// Only considered when capacity exceeds 8 and under a quarter of it is in use, e.g.
		// capacity 64 with length 15.
		if (chars.length > 8 && length < chars.length / 4) {
			int blockSize = chars.length < 16 ? 8 : chars.length / 2;
			char[] buffer = new char[blockSize];
			System.arraycopy(chars, 0, buffer, 0, length);
		}
	}

	public int length() {
		return length;
	}
}
