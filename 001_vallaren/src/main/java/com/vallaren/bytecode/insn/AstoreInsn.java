package com.vallaren.bytecode.insn;

public class AstoreInsn extends LocalVariableInsn {
    public AstoreInsn(int index) {
        super(Opcodes.OPCODE_ASTORE, index);
    }
}
