/*
 * Unconditional jump to a target handle. Its writing comes from BranchInstruction. That code emits
 * GOTO and a two-byte offset. When the distance exceeds 0x7fff it emits GOTO plus (GOTO_W − GOTO),
 * which is 200, with a four-byte offset instead. For example, a jump from 100 to 40000 has a
 * distance of 39900 and takes the wide form.
 */
package com.vallaren.classfile.code;

/**
 * GotoInstruction jumps to a new location in the code.
 *
 */
public class GotoInstruction extends BranchInstruction {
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
	 * This base opcode is what BranchInstruction shifts by 33 to reach the wide form.
	 */
	private static final int OPCODE = Opcodes.GOTO;

	@Override
	public int getOpcode() {
		return OPCODE;
	}

	/**
	 * Constructs the GotoInstruction for the given target.
	 * 
	 * @param target
	 */
	public GotoInstruction(InstructionHandle target) {
		// The target is kept as a handle, and its byte position is resolved only at write time.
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
