package com.vallaren.classfile;

/** The attributes read by AttributeReader.readEntries: an attribute table. */
public class AttributeList extends com.vallaren.bytecode.classfile.ExceptionTable
{
}
