/*
 * Interface method reference as read; resolve collects the class name, member name and descriptor
 * through UnresolvedMemberRef and returns an InterfaceMethodRef.
 */
package com.vallaren.classfile.constant;

import com.vallaren.o3.classfile.ClassFormatException;

public class UnresolvedInterfaceMethodRef extends
		UnresolvedMemberRef {
	public final static byte TAG = 11;

	public ConstantPoolEntry resolve(ConstantPool cPool)
			throws  ClassFormatException {

		return new InterfaceMethodRef(getClassName(cPool), getName(cPool),
				getDescriptor(cPool));
	}

	public UnresolvedInterfaceMethodRef(int classIndex,
			int nameAndTypeIndex) {
		super(classIndex, nameAndTypeIndex);
	}
}
