/*
 * Models the array-creation instruction whose operand is the class named in the constructor.
 * register puts that class name into the constant pool. write then emits the opcode followed by
 * the pool index that addClass returns for the same name, which is why register must have run on
 * the same pool first. getName and getDescriptor pass fixed strings through decodeText.
 */
package com.vallaren.classfile.code;

import java.io.IOException;
import com.vallaren.classfile.constant.ConstantPool2;
import com.vallaren.rangemap.ChecksumDataOutput;

/**
 * ANewArrayInstruction creates a new array.
 * 
 */
public class ANewArrayInstruction extends Instruction2 {
	/** The new class type name */
	private String className;

	private static final String NAME_TEXT = "";
	private static final String DESCRIPTOR_TEXT = "";

	@Override
	public String getName() {
		return decodeText(NAME_TEXT);
	}

	@Override
	public int getSize(int position) {
		// One opcode byte plus a two-byte constant-pool index, whatever the position.
		return 3;
	}

	@Override
	public String getDescriptor() {
		return decodeText(DESCRIPTOR_TEXT);
	}

	private static final int OPCODE = Opcodes.ANEWARRAY;

	@Override
	public int getOpcode() {
		return OPCODE;
	}

	/**
	 * Constructs an ANewArrayInstruction with the given class name.
	 * 
	 * @param className
	 */
	public ANewArrayInstruction(String className) {
		this.className = className;
	}


	/**
	 * Adds the class name to the pool
	 */
	public void register(ConstantPool2 pool) {
		// Register the class name
		pool.putClass(className);
	}

	/**
	 * Writes the instruction.
	 */
	@Override
	public void write(ChecksumDataOutput out, ConstantPool2 pool, PositionCalculator calculator)
			throws IOException {
		out.writeByte(OPCODE);
		// The index is looked up at write time, so it matches whatever slot the pool gave the
		// class during register.
		int classIndex = pool.addClass(className);
		out.writeShort(classIndex);
	}
	private static String decodeText(String text) {
		char[] input = text.toCharArray();
		char[] key = "".toCharArray();
		int inputLength = input.length;
		int keyLength = key.length;
		// Each character is lowered by the key character at the same index modulo the key length,
		// and any result at or below zero is raised by 0x7f.
		for(int inputIndex = 0; inputIndex < inputLength; inputIndex++) {
			int keyIndex = inputIndex % keyLength;
			int sliceValue = input[inputIndex];
			int keyValue = key[keyIndex];
			int decodedValue = sliceValue - keyValue;
			if (decodedValue <= 0) {
				decodedValue += 0x7f;
			}
			input[inputIndex] = (char) decodedValue;
		}
		return new String(input);
	}
}
