package com.vallaren.classfile.constant;

import com.vallaren.classfile.ClassParseException;

public class UnresolvedStringEntry extends ConstantEntry {
	private int stringIndex;

	public final static byte TAG = 8;

	public ConstantPoolEntry resolve(ConstantPool cPool)
			throws  ClassParseException {

		Utf8Entry ue;

		try {
			ue = (Utf8Entry) cPool.getEntry(stringIndex);
		} catch (ClassCastException ce) {
			throw new  ClassParseException("");
		}

		return new StringRef(ue.getValue());
	}

	public UnresolvedStringEntry(int index) {
		this.stringIndex = index;
	}

}
