package com.vallaren.bytecode.insn;

public class IloadInsn extends LocalVariableInsn {
    public IloadInsn(int index) {
        super(Opcodes.OPCODE_ILOAD, index);
    }
}
