/*
 * Shared base for instructions that refer to a MethodRef. Each subclass supplies getOpcode. This
 * class registers the reference in accept and writes the opcode plus a two-byte pool index in
 * write, three bytes in all.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.checksum.CheckedDataOutput;
import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.classfile.constant.MethodRef;
import java.io.IOException;

public abstract class MemberRefInstruction extends AbstractInsn {
	private static final boolean verbose = false;

	private MethodRef methodRef;

	public int computeSize(int offset) {
		return 3;
	}

	public MethodRef getMethodRef() {
		return methodRef;
	}

	protected MemberRefInstruction(MethodRef methodRef) {
		// Goes through the public setter, so a subclass overriding setMethodRef would run it
		// during construction.
		setMethodRef(methodRef);
	}

	protected MemberRefInstruction(String target, String name, String valueRep) {
		this(new MethodRef(target, name, valueRep));
	}

	public void accept(ConstantPoolBuilder pool) {
		pool.putMemberRef(methodRef);
	}

	/**
	 * If the reference is replaced after accept has run, write's indexOf looks up a reference that
	 * this object never registered.
	 */
	public void setMethodRef(MethodRef methodRef) {
		this.methodRef = methodRef;
	}

	public void write(CheckedDataOutput out, ConstantPoolBuilder pool, CodeLayout map) throws IOException {
		// getOpcode is virtual, so this byte comes from the concrete subclass.
		out.writeByte(getOpcode());
		out.writeShort(pool.indexOf(methodRef));
	}
}
