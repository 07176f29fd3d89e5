package com.vallaren.o3.classfile;

/** Marker for attributes that can be added to a field. */
public interface Attribute
{
}
