/*
 * Tag bytes that start each constant pool entry in the class file format; the write methods emit
 * them and TypedConstant.read switches on the same numbers.
 */
package com.vallaren.classfile.constant;

public interface ConstantTags
{

    public static final byte TAG_UTF8 = 1;
    public static final byte TAG_INTEGER = 3;
    public static final byte TAG_FLOAT = 4;
    public static final byte TAG_LONG = 5;
    public static final byte TAG_DOUBLE = 6;
    public static final byte TAG_CLASS = 7;
    public static final byte TAG_STRING = 8;
    public static final byte TAG_FIELD_REF = 9;
    public static final byte TAG_METHOD_REF = 10;
    public static final byte TAG_INTERFACE_METHOD_REF = 11;
    public static final byte TAG_NAME_AND_TYPE = 12;
}
