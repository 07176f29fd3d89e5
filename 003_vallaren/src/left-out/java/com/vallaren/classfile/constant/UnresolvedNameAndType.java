/*
 * Raw name-and-type entry holding the indices of the UTF-8 entries for a member name and its
 * descriptor. getName and getDescriptor each cast the entry at their index to Utf8Entry and return
 * its text, throwing ClassFormatException for any other kind. UnresolvedMemberRef calls them while
 * references are being resolved.
 */
package com.vallaren.classfile.constant;

import com.vallaren.o3.classfile.ClassFormatException;

public class UnresolvedNameAndType extends ConstantEntry {
	private int descriptorIndex;

	private int nameIndex;

	protected static byte TAG = 12;

	public String getName(ConstantPool cPool) throws  ClassFormatException {
		try {
			return ((Utf8Entry) cPool.getEntry(nameIndex))
					.getValue();
		} catch (ClassCastException ce) {
			throw new  ClassFormatException(
					decode(""));
		}
	}

	public String getDescriptor(ConstantPool cPool)
			throws  ClassFormatException {
		try {
			return ((Utf8Entry) cPool.getEntry(descriptorIndex))
					.getValue();
		} catch (ClassCastException ce) {
			throw new  ClassFormatException(
					decode(""));
		}
	}

	/**
	 * The second argument is the descriptor's index and is stored as descriptorIndex.
	 */
	public UnresolvedNameAndType(int nameIndex, int typeIndex) {
		this.nameIndex = nameIndex;
		this.descriptorIndex = typeIndex;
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
