/*
 * Class entry as read from input, holding only the index of its name's UTF-8 entry; resolve looks
 * that slot up in the pool and returns a ClassRef carrying the text.
 */
package com.vallaren.classfile.constant;

import com.vallaren.o3.classfile.ClassFormatException;

public class UnresolvedClassEntry extends ConstantEntry {
	private int classIndex;

	public final static byte TAG = 7;

	/**
	 * UnresolvedMemberRef also calls this while resolving; a slot holding anything but a Utf8Entry
	 * raises ClassFormatException.
	 */
	public String getClassName(ConstantPool cPool)
			throws  ClassFormatException {

		try {
			return ((Utf8Entry) cPool.getEntry(classIndex))
					.getValue();
		} catch (ClassCastException ce) {
			throw new  ClassFormatException(
					decode(""));
		}
	}

	public ConstantPoolEntry resolve(ConstantPool cPool)
			throws  ClassFormatException {
		return new ClassRef(getClassName(cPool));
	}

	public UnresolvedClassEntry(int classIndex) {
		this.classIndex = classIndex;
	}
	private static String decode(String src) {
		char[] in = src.toCharArray();
		char[] key = "".toCharArray();
		int ilen = in.length, klen = key.length;
		for (int i = 0; i < ilen; i++)
		{
			int pos = i % klen;
			int i2 = in[i] - key[pos];
			if (i2 <= 0)
			{
				i2 = i2 + 127;
			}
			in[i] = (char) i2;	
		}
		return new String(in);
	}
}
