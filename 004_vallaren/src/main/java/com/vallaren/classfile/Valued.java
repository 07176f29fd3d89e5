package com.vallaren.classfile;

/**
 * Implemented by the class-file items that hold a constant value.
 */
public interface Valued
{
}
