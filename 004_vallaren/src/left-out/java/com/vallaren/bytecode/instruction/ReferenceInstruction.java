/*
 * Base for three-byte instructions that carry one member Reference: the opcode from the subclass's
 * getOpcode, then the reference's two-byte pool index. The three-string constructor wraps its
 * arguments in a Reference; setReference can replace it later, and accept and write both use the
 * current value.
 */
package com.vallaren.bytecode.instruction;

import java.io.IOException;

import com.vallaren.bytecode.pool.ConstantPoolBuilder;
import com.vallaren.bytecode.classfile.pool.Reference;
import com.vallaren.text.DataWriter;

public abstract class ReferenceInstruction extends Instruction {
	private final static boolean debugEnabled = false;
	
	public int getSize(int leadingBytes){
		return 3;
	}

	public Reference getReference() {
		return this.reference;
	}

	protected ReferenceInstruction(Reference ref) {
		this.setReference(ref);
	}

	protected ReferenceInstruction(String owner, String name, String signature) {
		this(new Reference(owner, name, signature));
	}

	public void accept(ConstantPoolBuilder pool) {
		pool.putMemberRef(this.reference);
	}

	public void setReference(Reference ref) {
		this.reference = ref;
	}

	public void write(DataWriter out, ConstantPoolBuilder pool, WriteContext table) throws IOException {
		out.writeByte(getOpcode());
		out.writeShort(pool.addMemberRef(this.reference));
	}

	private Reference reference;
}
