/*
 * String entry (class-file tag 8) holding a UTF-8 index; resolve yields a StringConstant with that
 * text, and an entry of the wrong kind raises a FormatException.
 */
package com.vallaren.classfile.constant;

import com.vallaren.classfile.FormatException;

public class StringRef extends TypedConstant 
{
	private int 	stringIndex;
	public static final byte TAG = 8;

public Constant resolve(ConstantPool pool) throws FormatException 
{
     Utf8Constant constant;
	try {
	     constant = (Utf8Constant)pool.getEntry(stringIndex);
	} catch (ClassCastException e) {
		throw new FormatException("");
	}

	return new StringConstant(constant.getValue());
}
public StringRef(int stringIndex) {
	this.stringIndex = stringIndex;
}
}
