package com.vallaren.bytecode.instruction;

import java.util.Vector;

/**
 * Walks an InstructionList from its first instruction; the callers handle
 * the last instruction after their loop (isLast).
 */
public class InstructionIterator
{
    private Vector labels;
    private int index;

    InstructionIterator(Vector labels)
    {
        this.labels = labels;
    }

    public void reset()
    {
        index = 0;
    }

    public boolean isLast()
    {
        return index >= labels.size() - 1;
    }

    public void advance()
    {
        index++;
    }

    public LabelRef currentLabel()
    {
        return (LabelRef) labels.elementAt(index);
    }

    public Instruction current()
    {
        return (Instruction) currentLabel().getTarget();
    }
}
