/*
 * Raw member reference holding the indices of its class entry and its name-and-type entry; the
 * getters follow these through the pool. classIndex must name an UnresolvedClassEntry and
 * nameAndTypeIndex an UnresolvedNameAndType, so the getters succeed only while
 * ConstantPool.resolveEntries still exposes the raw array. Example: slot 4 holds an
 * UnresolvedClassEntry pointing at slot 9, whose Utf8Entry text comes back as the class name.
 */
package com.vallaren.classfile.constant;

import com.vallaren.o3.classfile.ClassFormatException;

public abstract class UnresolvedMemberRef extends ConstantEntry {

	int classIndex;

	int nameAndTypeIndex;

	public String getClassName(ConstantPool cPool)
			throws  ClassFormatException {

		try {
			return ((UnresolvedClassEntry) cPool.getEntry(classIndex))
					.getClassName(cPool);
		} catch (ClassCastException ce) {
			throw new  ClassFormatException(
					unscramble(""));
		}
	}

	/**
	 * getName and getDescriptor read the same name-and-type entry, and each follows it one step
	 * further to its own UTF-8 slot.
	 */
	public String getName(ConstantPool cPool)
			throws  ClassFormatException {

		try {
			return ((UnresolvedNameAndType) cPool
					.getEntry(nameAndTypeIndex)).getName(cPool);
		} catch (ClassCastException ce) {
			throw new  ClassFormatException(
					unscramble(""));
		}
	}

	public String getDescriptor(ConstantPool cPool)
			throws  ClassFormatException {

		try {
			return ((UnresolvedNameAndType) cPool
					.getEntry(nameAndTypeIndex)).getDescriptor(cPool);
		} catch (ClassCastException ce) {
			throw new  ClassFormatException(
					unscramble(""));
		}
	}

	public UnresolvedMemberRef(int classIndex, int nameAndTypeIndex) {
		this.classIndex = classIndex;
		this.nameAndTypeIndex = nameAndTypeIndex;
	}
	private static String unscramble(String src) {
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
