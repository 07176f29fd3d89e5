package com.vallaren.bytecode.insn;

public class DstoreInsn extends LocalVariableInsn {
    public DstoreInsn(int index) {
        super(Opcodes.OPCODE_DSTORE, index);
    }
}
