package com.vallaren.bytecode.insn;

public class IstoreInsn extends LocalVariableInsn {
    public IstoreInsn(int index) {
        super(Opcodes.OPCODE_ISTORE, index);
    }
}
