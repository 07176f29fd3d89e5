package com.vallaren.bytecode.insn;

public class LloadInsn extends LocalVariableInsn {
    public LloadInsn(int index) {
        super(Opcodes.OPCODE_LLOAD, index);
    }
}
