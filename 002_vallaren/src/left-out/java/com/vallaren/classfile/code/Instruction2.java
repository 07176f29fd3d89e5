package com.vallaren.classfile.code;

import com.vallaren.classfile.constant.ConstantPool2;

/**
 * Instruction2 is an InstructionNode that registers no constants unless a subclass does.
 * 
 */
public abstract class Instruction2 extends InstructionNode {
	/**
	 * If the instruction requires a constant, register it in the pool.
	 */
	public void register(ConstantPool2 pool) {
		// Nothing to do by default
	}
	
}
