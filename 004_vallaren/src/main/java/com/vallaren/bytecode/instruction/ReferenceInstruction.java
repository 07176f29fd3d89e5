package com.vallaren.bytecode.instruction;

import java.io.IOException;

import com.vallaren.bytecode.pool.ConstantPoolBuilder;
import com.vallaren.bytecode.pool.MethodRef;
import com.vallaren.checksum.CheckedDataOutput;

public abstract class ReferenceInstruction extends Instruction {
	private final static boolean debugEnabled = false;
	
	public int getSize(int leadingBytes){
		return 3;
	}

	public MethodRef getReference() {
		return this.reference;
	}

	protected ReferenceInstruction(MethodRef ref) {
		this.setReference(ref);
	}

	protected ReferenceInstruction(String owner, String name, String signature) {
		this(new MethodRef(owner, name, signature));
	}

	public void registerConstants(ConstantPoolBuilder pool) {
		pool.putMemberRef(this.reference);
	}

	public void setReference(MethodRef ref) {
		this.reference = ref;
	}

	public void write(CheckedDataOutput out, ConstantPoolBuilder pool, OffsetResolver table) throws IOException {
		out.writeByte(getOpcode());
		out.writeShort(pool.addMemberRef(this.reference));
	}

	private MethodRef reference;
}
