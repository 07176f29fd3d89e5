package com.vallaren.bytecode.instruction;

import com.vallaren.bytecode.pool.ConstantPoolBuilder;
import com.vallaren.checksum.CheckedDataOutput;

import java.io.IOException;

/**
 * Base of the instructions of a code attribute, and the target of their
 * labels; the switch instructions are SwitchNodes.
 */
public abstract class Instruction
{
    public abstract String getName();

    public abstract String getDescription();

    public abstract int getOpcode();

    public abstract int getSize(int offset);

    /** Enters the constants the instruction refers to into the pool being built. */
    public void registerConstants(ConstantPoolBuilder pool)
    {
    }

    public abstract void write(CheckedDataOutput out, ConstantPoolBuilder pool, OffsetResolver resolver)
            throws IOException;
}
