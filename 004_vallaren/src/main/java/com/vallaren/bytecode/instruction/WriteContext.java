package com.vallaren.bytecode.instruction;

/** The offsets of the laid-out code, as an instruction sees them while it is written (OffsetResolver). */
public interface WriteContext
{
    int getOffset(Label label);
}
