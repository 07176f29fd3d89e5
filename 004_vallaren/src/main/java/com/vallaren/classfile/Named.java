package com.vallaren.classfile;

/** An attribute that names its own type. */
public interface Named
{
    String getTypeName();
}
