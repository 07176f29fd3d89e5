package com.vallaren.bytecode.instruction;

import com.vallaren.bytecode.pool.ConstantPoolBuilder;
import com.vallaren.checksum.CheckedDataOutput;

import java.io.IOException;

/** An instruction without operands: its opcode alone. */
public class SimpleInstruction extends Instruction
{
    private int opcode;
    private String name;
    private String descriptor;

    public SimpleInstruction(String name, int opcode, String descriptor)
    {
        this.name = name;
        this.opcode = opcode;
        this.descriptor = descriptor;
    }

    public int getOpcode()
    {
        return opcode;
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return descriptor;
    }

    public int getSize(int offset)
    {
        return 1;
    }

    public void write(CheckedDataOutput out, ConstantPoolBuilder pool, OffsetResolver resolver)
            throws IOException
    {
        out.writeByte(opcode);
    }
}
