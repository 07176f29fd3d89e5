/*
 * Raw interface method reference (tag 11); resolve gathers the class name, member name and
 * descriptor through MemberRefConstant and returns them as an InterfaceMethodRef.
 */
package com.vallaren.classfile.constant;

import com.vallaren.classfile.ClassParseException;

public class InterfaceMethodRefConstant extends MemberRefConstant {
    
    public static final byte TAG = 11;
    
    public ConstantEntry resolve(ConstantPool pool) throws ClassParseException {
        return new InterfaceMethodRef(getClassName(pool), getMemberName(pool), getDescriptor(pool));
    }
    
    public InterfaceMethodRefConstant(int classIndex, int nameAndTypeIndex) {
        super(classIndex, nameAndTypeIndex);
    }
}
