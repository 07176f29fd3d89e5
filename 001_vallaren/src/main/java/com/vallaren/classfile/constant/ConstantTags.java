/*
 * Tag bytes written before each constant pool entry, matching the class file format's constant
 * tags.
 */
package com.vallaren.classfile.constant;

public interface ConstantTags {
    byte UTF8 = 1;
    byte INTEGER = 3;
    byte FLOAT = 4;
    byte LONG = 5;
    byte DOUBLE = 6;
    byte CLASS = 7;
    byte STRING = 8;
    byte FIELD_REF = 9;
    byte METHOD_REF = 10;
    byte INTERFACE_METHOD_REF = 11;
    byte NAME_AND_TYPE = 12;
}
