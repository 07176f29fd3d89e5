/*
 * Field reference (class-file tag 9) that resolves its class, name and descriptor indexes into a
 * FieldRefConstant.
 */
package com.vallaren.classfile.constant;

import com.vallaren.classfile.FormatException;

public class FieldRef extends MemberRef 
{
	public static final byte TAG = 9;

public Constant resolve(ConstantPool pool) throws FormatException
{
	return new FieldRefConstant(getClassName(pool), getMemberName(pool), getDescriptor(pool));

}
public FieldRef(int classIndex, int nameAndTypeIndex) {
	super(classIndex, nameAndTypeIndex);
}
}
