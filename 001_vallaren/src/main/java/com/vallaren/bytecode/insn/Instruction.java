package com.vallaren.bytecode.insn;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.checksum.CheckedDataOutput;

import java.io.IOException;

/** Class Instruction
 *
 */
public abstract class Instruction {

    // @return the name for this instruction
    public abstract String getName();

    // @return the short description for this instruction
    public abstract String getDescription();

    // @return the opcode value for this instruction
    abstract int getOpcode();

    // @return the size in bytes for this instruction
    abstract int computeSize(int offset);

    public abstract void accept(ConstantPoolBuilder pool);

    // Writes this instruction to the stream
    public abstract void write(CheckedDataOutput stream, ConstantPoolBuilder pool, CodeLayout layout) throws IOException;
}
