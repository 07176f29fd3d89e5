/*
 * Base for instructions that take a local variable slot index. computeSize and write agree on two
 * encodings: the opcode plus one index byte for slots below 256, or four bytes made of prefix 196,
 * the opcode and a two-byte index.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.checksum.CheckedDataOutput;
import com.vallaren.classfile.constant.ConstantPoolBuilder;
import java.io.IOException;

public abstract class LocalVarInstruction extends AbstractInsn
{
    private int index;

    public int getIndex()
    {
        return this.index;
    }

    @Override
    public int computeSize(int offset)
    {
        return this.index < 0x100 ? 0x2 : 0x4;
    }

    protected LocalVarInstruction(int index)
    {
        this.index = index;
    }

    /**
     * Changing the index can change the reported size; slot 255 takes 2 bytes and slot 256 takes
     * 4.
     */
    public void setIndex(int index)
    {
        this.index = index;
    }

    @Override
    public void write(CheckedDataOutput output, ConstantPoolBuilder constantPool, CodeLayout offsetAssigner) throws IOException
    {
        if (this.index < 0x100)
        {
            output.writeByte(this.getOpcode());
            output.writeByte(this.index);
        }
        else
        {
            // Wide prefix for local variable indices above 255
            output.writeByte(196);
            output.writeByte(this.getOpcode());
            output.writeShort(this.index);
        }
    }
}
