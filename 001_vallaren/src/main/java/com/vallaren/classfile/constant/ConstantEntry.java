package com.vallaren.classfile.constant;

/**
 * A single constant pool entry.
 */
public abstract class ConstantEntry {
	public void write(java.io.DataOutputStream smOut, ConstantPoolBuilder smPool) throws java.io.IOException {}
}
