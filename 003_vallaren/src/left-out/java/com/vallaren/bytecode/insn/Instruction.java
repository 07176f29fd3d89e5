/*
 * Defines one bytecode instruction: its opcode, name, descriptor, and encoded size at a given
 * start offset. visit registers its constants, and write emits it using the resolved pool indices
 * and offsets.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.util.BytecodeWriter;
import java.io.IOException;

public abstract class Instruction {

    abstract int getOpcode();

    public abstract String getName();

    public abstract String getDescriptor();

    abstract int getSize(int instructionOffset);

    public abstract void visit(ConstantPoolBuilder cpb);

    public abstract void write(BytecodeWriter bw,
                               ConstantPoolBuilder cpb, OffsetAssigner ofa) throws IOException;
}
