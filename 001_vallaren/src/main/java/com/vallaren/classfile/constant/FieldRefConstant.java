/*
 * Raw field reference (tag 9) whose resolve looks up the class name, member name and descriptor
 * through MemberRefConstant and returns them as a FieldRef.
 */
package com.vallaren.classfile.constant;

import com.vallaren.classfile.ClassParseException;

public class FieldRefConstant extends MemberRefConstant {
    
    public static final byte TAG = 9;
    
    public ConstantEntry resolve(ConstantPool pool) throws ClassParseException {
        return new FieldRef(getClassName(pool), getMemberName(pool), getDescriptor(pool));
    }
    
    public FieldRefConstant(int classIndex, int nameAndTypeIndex) {
        super(classIndex, nameAndTypeIndex);
    }
}
