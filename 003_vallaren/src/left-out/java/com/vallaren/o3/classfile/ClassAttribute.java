package com.vallaren.o3.classfile;

/** Marker interface. */
public interface ClassAttribute
{
}
