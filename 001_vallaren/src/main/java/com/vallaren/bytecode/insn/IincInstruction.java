/*
 * Encodes an instruction that carries a local variable index and a signed constant, in one of two
 * widths. When both fit in a byte, it writes three bytes. Otherwise it writes six bytes: a prefix
 * byte, the opcode, and two-byte operands. computeSize and write apply the same test, so the size
 * used for layout matches the bytes written.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.checksum.CheckedDataOutput;
import com.vallaren.classfile.constant.ConstantPoolBuilder;
import java.io.IOException;

public class IincInstruction extends AbstractInsn {
	private static final String mnemonic = "";

	private static final String description = "";

	private static final int opcode = Opcodes.OPCODE_IINC;

	private int index;

	private int constant;

	public String getName() {
		return decode(mnemonic);
	}

	public int computeSize(int offset) {
		// For example, index 5 with constant -3 gives 3 bytes. Index 300, or a constant of 200 or
		// -129, gives 6: prefix, opcode, two-byte index, two-byte constant.
		return index < 256 && constant >= -128 && constant < 128 ? 3 : 6;
	}

	public String getDescription() {
		return decode(description);
	}

	public int getOpcode() {
		return opcode;
	}

	public IincInstruction(int index, int constant) {
		this.index = index;
		this.constant = constant;
	}

	public void write(CheckedDataOutput out, ConstantPoolBuilder pool, CodeLayout map) throws IOException {
		// This test must stay identical to the one in computeSize, or offsets computed for later
		// instructions would no longer match the output.
		if (index < 256 && constant >= -128 && constant < 128) {
			out.writeByte(opcode);
			out.writeByte(index);
			out.writeByte(constant);
		} else {
			// wide prefix followed by the two-byte operand form
			out.writeByte(0xc4);
			out.writeByte(opcode);
			out.writeShort(index);
			out.writeShort(constant);
		}
	}

	/**
	 * Lowers every character by the key character at i modulo the key length; a result of zero or
	 * less gets 127 added, so 4 minus 6 becomes 125.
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
