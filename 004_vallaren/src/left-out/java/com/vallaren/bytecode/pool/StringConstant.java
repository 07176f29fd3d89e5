/*
 * Holds the pool index of a string literal's text; resolve replaces it with a StringValue carrying
 * that text, which ConstantPool.getValue accepts as a string literal.
 */
package com.vallaren.bytecode.pool;

import com.vallaren.classfile.ClassFormatException;

public class StringConstant extends Constant   {
	public static final byte TAG = 8;
	private int stringIndex;

		/**
		 * Return a string value holding the text of the referenced entry
		 */
	public PoolEntry resolve(ConstantPool sink)
			throws ClassFormatException {
		try {
			// The lookup reads the unresolved array, so stringIndex must name a TextConstant.
			return new StringValue(((TextConstant) sink.getEntry(stringIndex)).getValue());
		} catch (ClassCastException cce) {
			throw new ClassFormatException("");
		}
	}

	public StringConstant(int stringIndex) {
		this.stringIndex = stringIndex;
	}
}
