/*
 * Pushes a small integer constant held in the instance. write emits the BIPUSH opcode and then one
 * operand byte. It uses no constant-pool entry, so the inherited register does nothing. The name
 * and descriptor come from decodeText.
 */
package com.vallaren.classfile.code;

import java.io.IOException;
import com.vallaren.classfile.constant.ConstantPool2;
import com.vallaren.rangemap.ChecksumDataOutput;

public class BiPushInstruction extends Instruction2 {
	private int value;

	private static final String NAME_TEXT = "";
	private static final String DESCRIPTOR_TEXT = "";

	@Override
	public String getName() {
		return decodeText(NAME_TEXT);
	}

	@Override
	public int getSize(int position) {
		// One opcode byte and one value byte.
		return 2;
	}

	@Override
	public String getDescriptor() {
		return decodeText(DESCRIPTOR_TEXT);
	}

	private static final int OPCODE = Opcodes.BIPUSH;

	@Override
	public int getOpcode() {
		return OPCODE;
	}

	public BiPushInstruction(int value) {
		this.value = value;
	}

	@Override
	public void write(ChecksumDataOutput output, ConstantPool2 pool,
			PositionCalculator positions) throws IOException {
		output.writeByte(OPCODE);
		// writeByte keeps only the low eight bits, so 300 (0x12C) is written as 0x2C and -1 as
		// 0xFF.
		output.writeByte(value);

	}

	private static String decodeText(String text) {
		char[] input = text.toCharArray();
		char[] key = "".toCharArray();
		int inputLength = input.length;
		int keyLength = key.length;
		// Shifts each character down by the key character it cycles onto, adding 0x7f when the
		// result is not positive.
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
