/*
 * Supplies only the opcode and the text lookups for a method call instruction. Pool registration,
 * the three-byte size and the encoding come from MemberRefInstruction, whose write emits whatever
 * getOpcode returns here.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.classfile.constant.MethodRef;

public class InvokeSpecialInstruction extends MemberRefInstruction {
	private static final String mnemonic = "";

	private static final String description = "";

	private static final int opcode = Opcodes.OPCODE_INVOKESPECIAL;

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
	 * The superclass wraps the three strings in a MethodRef.
	 */
	public InvokeSpecialInstruction(String target, String name, String valueRep) {
		super(target, name, valueRep);
	}

	public InvokeSpecialInstruction(MethodRef methodRef) {
		super(methodRef);
	}

	/**
	 * Subtracts the key character at i modulo the key length from each character; results at or
	 * below zero have 127 added, so 3 minus 7 becomes 123.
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
