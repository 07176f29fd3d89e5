package com.vallaren.bytecode.insn;

public class LstoreInsn extends LocalVariableInsn {
    public LstoreInsn(int index) {
        super(Opcodes.OPCODE_LSTORE, index);
    }
}
