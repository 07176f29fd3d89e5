package com.vallaren.bytecode.instruction;

/** An instruction with a fixed operand layout (the switch instructions are SwitchNodes). */
public abstract class Instruction extends InstructionNode
{
}
