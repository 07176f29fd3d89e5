package com.vallaren.bytecode.insn;

import com.vallaren.bytecode.classfile.constant.ConstantPool2;
import com.vallaren.checksum.CheckedDataOutput;

import java.io.IOException;

public class SipushInsn extends AbstractInsn {
    private int value;

    public SipushInsn(int value) {
        this.value = value;
    }

    public String getName() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public int getOpcode() {
        return Opcodes.OPCODE_SIPUSH;
    }

    public int computeSize(int offset) {
        return 3;
    }

    public void write(CheckedDataOutput out, ConstantPool2 pool, CodeLayout layout) throws IOException {
        out.writeByte(Opcodes.OPCODE_SIPUSH);
        out.writeShort(value);
    }
}
