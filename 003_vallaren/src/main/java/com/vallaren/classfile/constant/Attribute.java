package com.vallaren.classfile.constant;

import com.vallaren.classfile.ClassParseException;

/**
 * A constant pool entry as read from a class file: it may refer to other
 * entries by index, and resolving gives the entry that holds their values.
 */
public interface Attribute {
    ConstantPoolEntry resolve(ConstantPool cp) throws ClassParseException;
}
