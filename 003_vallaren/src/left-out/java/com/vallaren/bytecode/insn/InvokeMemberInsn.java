/*
 * Gives the method-call instructions a common base that holds one MethodRef and writes the
 * subclass's opcode followed by a two-byte pool index for it. Subclasses supply only the name,
 * descriptor and getOpcode. resolve has to add the reference to the builder before write asks for
 * its index.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.classfile.constant.MethodRef;
import com.vallaren.util.BytecodeWriter;
import java.io.IOException;

public abstract class InvokeMemberInsn extends Insn {
    private static final boolean DEBUG = false;
    private MethodRef memberRef;

    @Override
    public int getSize(int offset) {
        // One opcode byte plus a two-byte member index, matching write.
        return 3;
    }

    public MethodRef getMemberRef() {
        return memberRef;
    }

    protected InvokeMemberInsn(MethodRef mref) {
        setMemberRef(mref);
    }

    protected InvokeMemberInsn(java.lang.String className,
                               java.lang.String name,
                               java.lang.String descriptor) {
        this(new MethodRef(className, name, descriptor));
    }

    @Override
    public void resolve(ConstantPoolBuilder cpb) {
        cpb.addMemberRef(memberRef);
    }

    /**
     * Replacing the reference after resolve leaves write looking up one that resolve never added
     * to the pool.
     */
    public void setMemberRef(MethodRef memberRef) {
        this.memberRef = memberRef;
    }

    /**
     * Write this instruction to the given output stream.
     */
    @Override
    public void write(BytecodeWriter bw,
                      ConstantPoolBuilder cpb,
                      OffsetAssigner labels) throws IOException {
        // getOpcode is dispatched to the subclass, so one write serves every call kind.
        bw.writeByte(getOpcode());
        bw.writeShort(cpb.memberRefIndex(memberRef));
    }
}
