package com.vallaren.bytecode.insn;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.checksum.CheckedDataOutput;
import java.io.IOException;

public abstract class Instruction3 {

    abstract int getOpcode();

    public abstract String getName();

    public abstract String getDescriptor();

    abstract int getSize(int instructionOffset);

    public abstract void visit(ConstantPoolBuilder cpb);

    public abstract void write(CheckedDataOutput bw,
                               ConstantPoolBuilder cpb, OffsetAssigner ofa) throws IOException;
}
