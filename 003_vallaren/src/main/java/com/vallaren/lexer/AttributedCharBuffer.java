/*
 * Extends the character buffer with an optional byte per slot, held in an array sized to the
 * character storage. The attribute array is null while the buffer is unattributed; the overridden
 * capacity hooks resize it whenever the base class changes its array.
 */
package com.vallaren.lexer;

class AttributedCharBuffer extends CharBuffer {
	protected byte[] attributes;

	/**
	 * Keeps the overlapping prefix and zero-fills the rest, e.g. growing from 8 to 16 slots keeps
	 * the first 8 bytes.
	 */
	protected void syncAttributes() {
		if (attributes != null && attributes.length != super.chars.length) {
			byte[] newContent = new byte[super.chars.length];
			System.arraycopy(attributes, 0, newContent, 0, Math.min(attributes.length, newContent.length));
			attributes = newContent;
		}
	}

	protected void ensureCapacity(int newCapacity) {
		super.ensureCapacity(newCapacity);
		this.syncAttributes();
	}

	public byte attributeAt(int index) {
		if (attributes != null) {
			// Slots at or past the logical length read as 0, as does every slot of an unattributed
			// buffer.
			return index < length ? attributes[index] : 0;
		} else {
			return 0;
		}
	}

	public AttributedCharBuffer(char[] chars_, boolean attributed) {
		super(chars_);
		if (attributed) {
			attributes = new byte[chars_.length];
		}
	}

	public AttributedCharBuffer(int initialCapacity, boolean attributed) {
		super(initialCapacity);
		if (attributed) {
			attributes = new byte[initialCapacity];
		}
	}

	public AttributedCharBuffer(boolean attributed) {
		this(8, attributed);
	}

	public void setAttributed(boolean is_attributed) {
		if (is_attributed && attributes == null) {
			attributes = new byte[super.chars.length];
		} else if (!is_attributed && attributes != null) {
			attributes = null;
		}
	}

	public void setAttribute(byte attribute, int columnIndex) {
		if (attributes != null) {
			attributes[columnIndex] = attribute;
		}
	}

	protected void shrinkIfSparse() {
		super.shrinkIfSparse();
		this.syncAttributes();
	}

	public int length() {
		return length;
	}
}
