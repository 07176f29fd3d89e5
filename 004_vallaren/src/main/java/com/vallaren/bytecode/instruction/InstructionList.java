package com.vallaren.bytecode.instruction;

import java.util.Vector;

/** The instructions of a code attribute in order, each behind its own LabelRef. */
public class InstructionList
{
    private Vector labels = new Vector();

    public void add(Instruction instruction)
    {
        labels.addElement(new LabelRef(instruction));
    }

    public LabelRef getLast()
    {
        return (LabelRef) labels.lastElement();
    }

    public InstructionIterator iterator()
    {
        return new InstructionIterator(labels);
    }

}
