package com.vallaren.classfile.code;

import java.io.IOException;
import com.vallaren.classfile.constant.ConstantPool2;
import com.vallaren.rangemap.ChecksumDataOutput;

/**
 * InstructionNode is the base class of all JVM instructions in a CodeAttribute.
 */
public abstract class InstructionNode {
    public abstract void register(ConstantPool2 pool);
    abstract int getSize(int position);
    abstract int getOpcode();
    public abstract String getName();
    public abstract String getDescriptor();

    public abstract void write(ChecksumDataOutput output, ConstantPool2 pool, PositionCalculator positions) throws IOException;

}
