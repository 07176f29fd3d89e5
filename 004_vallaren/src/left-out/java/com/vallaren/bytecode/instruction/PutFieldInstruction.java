/*
 * Models putfield. The target field is kept as a MemberRef, either passed in or built from class,
 * name and type strings. resolve registers that MemberRef with putMemberRef, and write emits 0xb5,
 * which equals OPCODE 181, followed by the index addMemberRef returns.
 */
package com.vallaren.bytecode.instruction;

import com.vallaren.bytecode.pool.ConstantPoolBuilder;
import com.vallaren.bytecode.pool.MemberRef;
import com.vallaren.text.DataWriter;
import java.io.IOException;

/**
 * Specifies a field to be assigned to
 */
public class PutFieldInstruction extends Instruction {
	private static final String NAME = "";
	private static final String DESCRIPTOR = "";
	private static final int OPCODE = 181;

	public String getName() {
		return decode(NAME);
	}

	/**
	 * Three bytes, matching write: one opcode byte and a two-byte member reference index.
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

	public PutFieldInstruction (MemberRef ref) {
		this.field = ref;
	}

	public PutFieldInstruction (String className, String method, String type) {
		// The three strings are wrapped into a new MemberRef and passed to the other constructor,
		// so both constructors store the target the same way.
		this(new MemberRef(className, method, type));
	}

	private MemberRef field;

	public void resolve (ConstantPoolBuilder cp) {
		// The same MemberRef is used here and in write, so the entry registered here is the one
		// whose index write looks up.
		cp.putMemberRef(field);
	}

	public void write (DataWriter writer, ConstantPoolBuilder cp, WriteContext wc) throws IOException {
		writer.writeByte(0xb5);
		writer.writeShort(cp.addMemberRef(field));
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
			// The key repeats through key[i % keyLen]; with a two-char key, i = 4 uses key[0].
			int k = i % keyLen;
			int c = data[i] - key[k];
			// Results of zero or below are shifted by 127, so 100 minus 104 gives -4, stored as
			// 123.
			if (c <= 0) {
				c += 127;
			}
			data[i] = (char) c;
		}
		return new String(data);
	}
}
