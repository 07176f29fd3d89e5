package com.vallaren.bytecode.insn;

public class FstoreInsn extends LocalVariableInsn {
    public FstoreInsn(int index) {
        super(Opcodes.OPCODE_FSTORE, index);
    }
}
