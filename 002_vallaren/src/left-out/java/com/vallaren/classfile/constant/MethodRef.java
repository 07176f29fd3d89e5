/*
 * Method reference (class-file tag 10), resolved into a MethodRefConstant from its class and
 * name-and-type entries.
 */
package com.vallaren.classfile.constant;

import com.vallaren.classfile.FormatException;

public class MethodRef extends MemberRef 
{
	public static final byte TAG = 10;

public Constant resolve(ConstantPool pool) throws FormatException
{
	return new MethodRefConstant(getClassName(pool), getMemberName(pool), getDescriptor(pool));
}
public MethodRef(int classIndex, int nameAndTypeIndex){
	super(classIndex, nameAndTypeIndex);
}
}
