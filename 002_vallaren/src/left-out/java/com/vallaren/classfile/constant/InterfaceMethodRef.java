/*
 * Interface method reference (class-file tag 11); resolution follows its class and name-and-type
 * indexes into an InterfaceMethodRefConstant.
 */
package com.vallaren.classfile.constant;

import com.vallaren.classfile.FormatException;

public class InterfaceMethodRef extends MemberRef 
{
	public static final byte TAG = 11;

public Constant resolve(ConstantPool pool) throws FormatException
{
	return new InterfaceMethodRefConstant(getClassName(pool), getMemberName(pool), getDescriptor(pool)); 
}
public InterfaceMethodRef(int classIndex, int nameAndTypeIndex) 
{
	super(classIndex, nameAndTypeIndex);
}
}
