/*
 * Models newarray. write emits 0xbc, which equals OPCODE 188, and then the element type code
 * passed to the constructor as one byte. No constant pool entry is involved, and this class
 * defines no resolve.
 */
package com.vallaren.bytecode.instruction;

import com.vallaren.bytecode.pool.ConstantPoolBuilder;
import com.vallaren.text.DataWriter;
import java.io.IOException;

/**
 * Creates an array
 */
public class NewArrayInstruction extends Instruction {
	private static final String NAME = "";
	private static final String DESCRIPTOR = "";
	private static final int OPCODE = 188;

	public String getName() {
		return decode(NAME);
	}

	/**
	 * Two bytes, as write emits them: the opcode and the one-byte type code.
	 */
	public int getSize(int s) {
		return 2;
	}

	public String getDescriptor() {
		return decode(DESCRIPTOR);
	}

	public int getOpcode() {
		return OPCODE;
	}

	private int type;

	public NewArrayInstruction (int type) {
		// type is written unchanged as the operand byte, so the caller must supply the type code
		// newarray expects.
		this.type = type;
	}

	public void write (DataWriter writer, ConstantPoolBuilder cp, WriteContext wc) throws IOException {
		writer.writeByte(0xbc);
		// Write in type of array
		writer.writeByte(type);
	}

	/**
	 * Undoes the string obfuscation by subtracting a repeating key
	 */
	private static String decode(String d) {
		char[] data = d.toCharArray();
		char[] key = ("").toCharArray();
		int dataLen = data.length;
		int keyLen = key.length;
		for (int i = 0; i < dataLen; i++) {
			// The key repeats by indexing key[i % keyLen]; with a three-char key, i = 5 uses
			// key[2].
			int k = i % keyLen;
			int c = data[i] - key[k];
			// Zero or negative differences are raised by 127, so 98 minus 100 gives -2, stored as
			// 125.
			if (c <= 0) {
				c += 127;
			}
			data[i] = (char) c;
		}
		return new String(data);
	}
}
