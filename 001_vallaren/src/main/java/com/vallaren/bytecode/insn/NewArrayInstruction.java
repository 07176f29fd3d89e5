/*
 * Emits a two-byte array creation instruction: the opcode and then one byte holding the element
 * type code passed to the constructor. It has no constant pool operand, so it adds nothing during
 * pool building.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.checksum.CheckedDataOutput;
import com.vallaren.classfile.constant.ConstantPoolBuilder;
import java.io.IOException;

public class NewArrayInstruction extends AbstractInsn {
	private static final String mnemonic = "";

	private static final String description = "";

	private static final int opcode = Opcodes.OPCODE_NEWARRAY;

	/**
	 * Written in one byte as given; nothing here checks which codes are valid.
	 */
	private int arrayType;

	public String getName() {
		return decode(mnemonic);
	}

	/**
	 * The sum is 1 opcode + 1 type byte = 2.
	 */
	public int computeSize(int offset) {
		return 2;
	}

	public String getDescription() {
		return decode(description);
	}

	public int getOpcode() {
		return opcode;
	}

	public NewArrayInstruction(int arrayType) {
		this.arrayType = arrayType;
	}

	public void write(CheckedDataOutput out, ConstantPoolBuilder pool, CodeLayout map) throws IOException {
		out.writeByte(opcode);
		out.writeByte(arrayType);
	}

	/**
	 * Lowers each character by the key character at i modulo the key length and adds 127 when the
	 * result is not positive, so 4 minus 11 gives 120.
	 */
	private static String decode(String s) {
		char[] buf = s.toCharArray();
		char[] key = "".toCharArray();
		int len1 = buf.length;
		int len2 = key.length;

		for (int i = 0; i < len1; i++) {
			int index = i % len2;
			int source = buf[i];
			int offset = key[index];
			source = source - offset;
			if (source <= 0)
				source += 127;
			buf[i] = (char) source;
		}
		return new String(buf);
	}
}
