/*
 * Provides the opcode and text for a method call instruction. MemberRefInstruction does the rest:
 * it registers the MethodRef in accept and writes the opcode returned here, plus a two-byte pool
 * index, in write.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.classfile.constant.MethodRef;

public class InvokeStaticInstruction extends MemberRefInstruction {
	private static final String mnemonic = "";

	private static final String description = "";

	private static final int opcode = Opcodes.OPCODE_INVOKESTATIC;

	public String getName() {
		return decode(mnemonic);
	}

	public String getDescription() {
		return decode(description);
	}

	public int getOpcode() {
		return opcode;
	}

	/**
	 * The three strings become a MethodRef in the superclass constructor.
	 */
	public InvokeStaticInstruction(String target, String name, String valueRep) {
		super(target, name, valueRep);
	}

	public InvokeStaticInstruction(MethodRef methodRef) {
		super(methodRef);
	}

	/**
	 * For each character, the key character at i modulo the key length is subtracted; when the
	 * result is zero or below, 127 is added, so 2 minus 9 yields 120.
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
