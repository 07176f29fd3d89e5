/*
 * Models sipush. The value passed to the constructor is written as a short right after opcode
 * 0x11, and no constant pool entry is involved.
 */
package com.vallaren.bytecode.instruction;

import com.vallaren.bytecode.pool.ConstantPoolBuilder;

/**
 * Pushes a 16 bit (short) value
 */
public class SipushInstruction extends Instruction {
	private static final String NAME = "";
	private static final String DESCRIPTOR = "";
	private static final int OPCODE = 0x11;

	public String getName() {
		return decode(NAME);
	}

	/**
	 * Three bytes, matching write: the opcode byte and the two-byte value.
	 */
	public int getSize(int s) {
		return 3;
	}

	public String getDescriptor() {
		return decode(DESCRIPTOR);
	}

	public int getOpcode() {
		return OPCODE;
	}

	private int value;

	public SipushInstruction (int value) {
		this.value = value;
	}

	public void write(com.vallaren.text.DataWriter writer, ConstantPoolBuilder cp, WriteContext context) throws java.io.IOException {
		// Writes the literal 0x11, which is the same value getOpcode returns.
		writer.writeByte(0x11);
		// The stored int is written as the short operand, so callers are expected to pass values
		// in the short range.
		writer.writeShort(value);
	}

	/**
	 * Undoes the string obfuscation by subtracting a repeating key
	 */
	private static String decode(String d) {
		char[] data = d.toCharArray();
		char[] key = "".toCharArray();
		int dataLen = data.length;
		int keyLen = key.length;
		for (int i = 0; i < dataLen; i++) {
			// Each char pairs with key[i % keyLen], so the key wraps; with a four-char key, i = 5
			// uses key[1].
			int k = i % keyLen;
			int c = data[i] - key[k];
			// A result of zero or below is raised by 127, so 97 minus 99 gives -2, stored as 125.
			if (c <= 0) {
				c += 127;
			}
			data[i] = (char) c;
		}
		return new String(data);
	}
}
