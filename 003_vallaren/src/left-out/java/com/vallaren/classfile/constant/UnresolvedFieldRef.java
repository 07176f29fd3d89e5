/*
 * Field reference as read; resolve gathers the class name, member name and descriptor through
 * UnresolvedMemberRef and returns a FieldRef.
 */
package com.vallaren.classfile.constant;

import com.vallaren.o3.classfile.ClassFormatException;

public class UnresolvedFieldRef extends UnresolvedMemberRef {
	public final static byte TAG = 9;

	public ConstantPoolEntry resolve(ConstantPool cPool)
			throws  ClassFormatException {

		return new FieldRef(getClassName(cPool), getName(cPool),
				getDescriptor(cPool));
	}

	public UnresolvedFieldRef(int classIndex, int nameAndTypeIndex) {
		super(classIndex, nameAndTypeIndex);
	}
}
