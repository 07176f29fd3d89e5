package com.vallaren.classfile;

/** Walks the attributes of an attribute table. */
public interface ConstantTable
{
    boolean hasNext();

    Attribute next();
}
