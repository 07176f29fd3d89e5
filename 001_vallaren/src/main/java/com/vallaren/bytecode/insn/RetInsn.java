package com.vallaren.bytecode.insn;

public class RetInsn extends LocalVariableInsn {
    public RetInsn(int index) {
        super(Opcodes.OPCODE_RET, index);
    }
}
