/*
 * Raw method reference (tag 10); resolve gathers the class name, member name and descriptor
 * through MemberRefConstant and returns them as a MethodRef.
 */
package com.vallaren.classfile.constant;

import com.vallaren.classfile.ClassParseException;

public class MethodRefConstant extends MemberRefConstant {
    
    public static final byte TAG = 10;
    
    public ConstantEntry resolve(ConstantPool pool) throws ClassParseException {
        return new MethodRef(getClassName(pool), getMemberName(pool), getDescriptor(pool));
    }
    
    public MethodRefConstant(int classIndex, int nameAndTypeIndex) {
        super(classIndex, nameAndTypeIndex);
    }
}
