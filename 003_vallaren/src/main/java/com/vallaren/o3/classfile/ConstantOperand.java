package com.vallaren.o3.classfile;

/** Marker for classes that hold or take loadable constant values. */
public interface ConstantOperand
{
}
