package com.vallaren.bytecode.insn;

public class AloadInsn extends LocalVariableInsn {
    public AloadInsn(int index) {
        super(Opcodes.OPCODE_ALOAD, index);
    }
}
