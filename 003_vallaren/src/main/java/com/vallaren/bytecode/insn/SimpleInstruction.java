package com.vallaren.bytecode.insn;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.checksum.CheckedDataOutput;
import java.io.IOException;

class SimpleInstruction extends Instruction3 {

    private final String name, dsc;
    private final int opc;

    SimpleInstruction(String descriptor, int opcode, String name) {
        dsc = descriptor;
        opc = opcode;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getSize(int offset) {
        return 1;
    }

    public String getDescriptor() {
        return dsc;
    }

    public int getOpcode() {
        return opc;
    }

    public void visit(ConstantPoolBuilder cpb) {
    }

    public void write(CheckedDataOutput bw,
                      ConstantPoolBuilder cpb, OffsetAssigner ofa) throws IOException {
        bw.writeByte(getOpcode());
    }


}
