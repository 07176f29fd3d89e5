/*
 * Covers instructions with no operands. The opcode, name and descriptor are all given to the
 * constructor. write emits just the opcode byte, and register adds nothing to the pool.
 */
package com.vallaren.classfile.code;

import java.io.IOException;
import com.vallaren.classfile.constant.ConstantPool2;
import com.vallaren.rangemap.ChecksumDataOutput;

class SimpleInstruction extends InstructionNode {
	final private int opcode;
	final private String name;
	final private String descriptor;

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getSize(int position) {
		// A lone opcode byte, wherever it sits.
		return 1;
	}

	@Override
	public String getDescriptor() {
		return descriptor;
	}

	@Override
	public int getOpcode() {
		return opcode;
	}

	SimpleInstruction(String descriptor, int opcode, String name) {
		this.descriptor = descriptor;
		this.opcode = opcode;
		this.name = name;
	}

	@Override
	public void register(ConstantPool2 pool) {
	}

	@Override
	public void write(ChecksumDataOutput output, ConstantPool2 pool, PositionCalculator positions)
			throws IOException {
		// Writes only the opcode, so every operand-free instruction can share this one class.
		output.writeByte(getOpcode());
	}


}
