/*
 * Jump-to-subroutine instruction with a handle target. It reuses the whole of BranchInstruction's
 * encoding. A short jump writes JSR with a two-byte offset. When the distance exceeds 0x7fff, it
 * writes JSR + (GOTO_W − GOTO) = 168 + 33 = 201, which is JSR_W, followed by a four-byte offset.
 */
package com.vallaren.classfile.code;

/**
 * JsrInstruction jumps to a subroutine.
 * 
 */
public class JsrInstruction extends BranchInstruction {

	private static final String NAME_TEXT = "";
	private static final String DESCRIPTOR_TEXT = "";

	@Override
	public String getName() {
		return decodeText(NAME_TEXT);
	}

	@Override
	public String getDescriptor() {
		return decodeText(DESCRIPTOR_TEXT);
	}

	/**
	 * The wide variant is derived from this value by adding the GOTO_W − GOTO gap.
	 */
	private static final int OPCODE = Opcodes.JSR;

	@Override
	public int getOpcode() {
		return OPCODE;
	}

	/**
	 * Constructs a JsrInstruction for the given target instruction.
	 * 
	 * @param target
	 */
	public JsrInstruction(InstructionHandle target) {
		// Resolved to a position by the PositionCalculator only when written.
		super(target);
	}

	private static String decodeText(String text) {
		char[] input = text.toCharArray();
		char[] key = "".toCharArray();
		int inputLength = input.length;
		int keyLength = key.length;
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
