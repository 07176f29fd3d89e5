/*
 * Models multianewarray. resolve registers the array class name as a UTF-8 constant pool entry.
 * write emits 0xc5, which equals OPCODE 197, followed by the pool index returned by addUtf8 and
 * then the dimension count.
 */
package com.vallaren.bytecode.instruction;

import com.vallaren.bytecode.pool.ConstantPoolBuilder;
import com.vallaren.text.DataWriter;
import java.io.IOException;

/**
 * Creates a multi-dimensional array of a certain type
 */
public class MultiANewArrayInstruction extends Instruction {
	private static final String NAME = "";
	private static final String DESCRIPTOR = "";
	private static final int OPCODE = 197;

	public String getName() {
		return decode(NAME);
	}

	/**
	 * Four bytes, matching what write emits: one opcode byte, a two-byte pool index and one
	 * dimension byte.
	 */
	public int getSize(int s) {
		return 4;
	}

	public String getDescriptor() {
		return decode(DESCRIPTOR);
	}

	public int getOpcode() {
		return OPCODE;
	}

	public MultiANewArrayInstruction (String type, int num) {
		this.className = type;
		// num is kept as the dimension count and goes out as the final single byte in write.
		this.dimensions = num;
	}

	private String className;
	private int dimensions;

	public void resolve (ConstantPoolBuilder cp) {
		// putUtf8 registers the class name during resolution; write later looks up its index
		// through addUtf8.
		cp.putUtf8(className);
	}

	public void write (DataWriter writer, ConstantPoolBuilder cp, WriteContext wc) throws IOException {
		writer.writeByte(0xc5);
		writer.writeShort(cp.addUtf8(className));
		writer.writeByte(dimensions);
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
			// Each char is paired with key[i % keyLen], so the key repeats; with a two-char key, i
			// = 3 pairs with key[1].
			int k = i % keyLen;
			int c = data[i] - key[k];
			// A result of zero or below gets 127 added, so 100 minus 102 gives -2, stored as 125.
			if (c <= 0) {
				c += 127;
			}
			data[i] = (char) c;
		}
		return new String(data);
	}
}
