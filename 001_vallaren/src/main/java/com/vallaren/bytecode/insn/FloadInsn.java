package com.vallaren.bytecode.insn;

public class FloadInsn extends LocalVariableInsn {
    public FloadInsn(int index) {
        super(Opcodes.OPCODE_FLOAD, index);
    }
}
