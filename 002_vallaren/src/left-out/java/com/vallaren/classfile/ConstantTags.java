/*
 * Tag values for the constant-pool entry kinds, each selecting the layout of one entry; 2, 13 and
 * 14 are named only as reserved.
 */
package com.vallaren.classfile;

public interface ConstantTags {
    int TAG_UTF8    = 1;

    int TAG_INTEGER = 3;
    int TAG_FLOAT   = 4;
    int TAG_LONG    = 5;
    int TAG_DOUBLE  = 6;
    int TAG_RESERVED_2  = 2;
    int TAG_RESERVED_13 = 13;
    int TAG_RESERVED_14 = 14;
    
    int TAG_CLASS                = 7;
    int TAG_STRING               = 8;
    int TAG_FIELDREF             = 9;
    int TAG_METHODREF            = 10;
    int TAG_INTERFACE_METHODREF  = 11;
    int TAG_NAME_AND_TYPE        = 12;
}
