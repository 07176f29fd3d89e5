package com.vallaren.bytecode.instruction;

import java.util.Hashtable;

/**
 * Maps the code offsets of the instructions read from a code attribute to
 * their labels.  A label asked for before its instruction is read (a forward
 * branch) is made empty and gets its target when the instruction at that
 * offset is put; the offset just past the code is the end label.
 */
public class OffsetTable
{
    private int length;
    private Hashtable labels = new Hashtable();

    public OffsetTable(int length)
    {
        this.length = length;
    }

    public void put(int offset, LabelRef label)
    {
        LabelRef known = (LabelRef) labels.get(new Integer(offset));
        if (known != null)
            known.setTarget(label.getTarget());
        else
            labels.put(new Integer(offset), label);
    }

    public LabelRef getLabel(int offset)
    {
        if (offset == length)
            return new EndLabelRef();
        LabelRef label = (LabelRef) labels.get(new Integer(offset));
        if (label == null)
        {
            label = new LabelRef();
            labels.put(new Integer(offset), label);
        }
        return label;
    }

}
