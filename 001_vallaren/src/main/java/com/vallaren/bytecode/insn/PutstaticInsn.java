package com.vallaren.bytecode.insn;

import com.vallaren.bytecode.classfile.constant.ConstantPool2;
import com.vallaren.bytecode.classfile.constant.FieldRef;
import com.vallaren.checksum.CheckedDataOutput;

import java.io.IOException;

public class PutstaticInsn extends AbstractInsn {
    private FieldRef fieldRef;

    public PutstaticInsn(FieldRef fieldRef) {
        this.fieldRef = fieldRef;
    }

    public String getName() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public int getOpcode() {
        return Opcodes.OPCODE_PUTSTATIC;
    }

    public int computeSize(int offset) {
        return 3;
    }

    public void accept(ConstantPool2 pool) {
        pool.putMemberRef(fieldRef);
    }

    public void write(CheckedDataOutput out, ConstantPool2 pool, CodeLayout layout) throws IOException {
        out.writeByte(Opcodes.OPCODE_PUTSTATIC);
        out.writeShort(pool.indexOf(fieldRef));
    }
}
