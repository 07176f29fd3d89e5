package com.vallaren.bytecode.instruction;

/** What a LabelRef points at: an instruction of the code. */
public interface LabelTarget
{
}
