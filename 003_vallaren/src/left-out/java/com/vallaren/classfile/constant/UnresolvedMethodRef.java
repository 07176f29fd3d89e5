/*
 * Method reference as read; resolve gathers the class name, member name and descriptor through
 * UnresolvedMemberRef and returns a MethodRef.
 */
package com.vallaren.classfile.constant;

import com.vallaren.o3.classfile.ClassFormatException;

public class UnresolvedMethodRef extends UnresolvedMemberRef {
	public final static byte TAG = 10;

	public ConstantPoolEntry resolve(ConstantPool cPool)
			throws  ClassFormatException {

		return new MethodRef(getClassName(cPool), getName(cPool),
				getDescriptor(cPool));
	}

	public UnresolvedMethodRef(int classIndex, int nameAndTypeIndex) {
		super(classIndex, nameAndTypeIndex);
	}
}
