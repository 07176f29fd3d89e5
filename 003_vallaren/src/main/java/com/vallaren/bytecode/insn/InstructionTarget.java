package com.vallaren.bytecode.insn;

/**
 * A place in an {@link InstructionList3}: one instruction and its neighbours.
 * A {@link Label} points at one.
 */
public class InstructionTarget {
    Instruction3 value;
    InstructionTarget next;
    InstructionTarget previous;

    InstructionTarget(Instruction3 value) {
        this.value = value;
    }
}
