package com.vallaren.classfile;

/**
 * These constants represent type specifiers in the constant pool.
 *
 */
public interface ConstantEntry {
    int NAME_AND_TYPE = 12;
    int METHOD_REF = 10;
    int INTEGER = 3;
    int FLOAT = 4;
    int TAG_13 = 13;
    int FIELD_REF = 9;
    int STRING = 8;
    int DOUBLE = 6;
    int TAG_14 = 14;
    int CLASS = 7;
    int TAG_2 = 2;
    int LONG = 5;
    int INTERFACE_METHOD_REF = 11;
    int UTF8 = 1;
}
