/*
 * String entry as read, holding the index of its UTF-8 text; resolve returns a StringRef with that
 * text, and a slot of another kind gives ClassFormatException.
 */
package com.vallaren.classfile.constant;

import com.vallaren.o3.classfile.ClassFormatException;

public class UnresolvedStringEntry extends ConstantEntry {
	private int stringIndex;

	public final static byte TAG = 8;

	public ConstantPoolEntry resolve(ConstantPool cPool)
			throws  ClassFormatException {

		Utf8Entry ue;

		try {
			ue = (Utf8Entry) cPool.getEntry(stringIndex);
		} catch (ClassCastException ce) {
			throw new  ClassFormatException("");
		}

		return new StringRef(ue.getValue());
	}

	public UnresolvedStringEntry(int index) {
		this.stringIndex = index;
	}

}
