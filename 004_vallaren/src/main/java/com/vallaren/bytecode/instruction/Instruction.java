package com.vallaren.bytecode.instruction;

import com.vallaren.bytecode.pool.ConstantPoolBuilder;
import com.vallaren.checksum.CheckedDataOutput;

import java.io.IOException;

/**
 * Base of the instructions of a code attribute, and the target of their
 * labels; the switch instructions are SwitchNodes.  The instructions name
 * their members in two vocabularies (getName or getMnemonic, getDescriptor or
 * getDescription, getOpcode or getTag, getSize or size, accept or resolve);
 * each pair here hands on to the other, so every instruction answers to both.
 */
public abstract class Instruction
{
    public String getName()
    {
        return getMnemonic();
    }

    public String getMnemonic()
    {
        return getName();
    }

    public String getDescriptor()
    {
        return getDescription();
    }

    public String getDescription()
    {
        return getDescriptor();
    }

    public int getOpcode()
    {
        return getTag();
    }

    public int getTag()
    {
        return getOpcode();
    }

    public int getSize(int offset)
    {
        return size(offset);
    }

    public int size(int offset)
    {
        return getSize(offset);
    }

    /** Enters the constants the instruction refers to into the pool being built. */
    public void registerConstants(ConstantPoolBuilder pool)
    {
        accept(pool);
    }

    public void accept(ConstantPoolBuilder pool)
    {
        resolve(pool);
    }

    public void resolve(ConstantPoolBuilder pool)
    {
    }

    public abstract void write(CheckedDataOutput out, ConstantPoolBuilder pool, OffsetResolver resolver)
            throws IOException;
}
