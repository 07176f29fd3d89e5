package com.vallaren.bytecode.insn;

public class DloadInsn extends LocalVariableInsn {
    public DloadInsn(int index) {
        super(Opcodes.OPCODE_DLOAD, index);
    }
}
