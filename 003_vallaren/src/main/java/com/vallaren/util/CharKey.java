package com.vallaren.util;

/**
 * A character sequence usable as a hashtable key.
 */
public class CharKey {
	char chars[];
	int length;

	/**
	 * Appends a character to the sequence.
	 *
	 * @param ch		the character to be appended
	 */
	public void append(char ch) {
		chars[length++] = ch;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof CharKey))
			return false;
		CharKey k = (CharKey)obj;
		if (length != k.length)
			return false;

		for (int i = 0; i < length; i++)
			if (chars[i] != k.chars[i])
				return false;

		return true;
	}

	/**
	 * Clears the buffer.
	 */
	public void clear() {
		length = 0;
	}

	/**
	 * Computes and returns this sequence's hash code from
	 * every second character.
	 *
	 * @return			the hash code corresponding to this
	 *				sequence
	 */
	public int hashCode() {
		int hash = 0;
		for (int i = 0; i < length; i += 2)
			hash = hash * 39 + (chars[i]);
		return hash;
	}

	/**
	 * Creates a new CharKey.
	 *
	 * @param capacity	the initial capacity
	 */
	public CharKey(int capacity) {
		super();
		chars = new char[capacity];
	}

	/**
	 * Creates a new CharKey.
	 *
	 * @param text		the text this key should hold
	 */
	public CharKey(String text) {
		super();
		length = text.length();
		chars = text.toCharArray();
	}

	/**
	 * Returns the length of the sequence held in this buffer.
	 *
	 * @return			the length of the buffered sequence
	 */
	public int length() {
		return length;
	}


}
