package com.vallaren.bytecode.insn;

import java.util.Enumeration;

/**
 * Base of the switch instructions: a default target and a target per case value.
 */
public abstract class LabelList extends AbstractInsn {

    public abstract void setLabel(int value, Target target);

    public abstract Target getLabel(int value);

    public abstract void removeLabel(int value);

    public abstract Enumeration labelElements();

    public abstract void setDefaultTarget(Target target);

    // @return the size in bytes at the given offset (the padding depends on it)
    public abstract int size(int offset);

    public abstract int getTag();

    public int computeSize(int offset) {
        return size(offset);
    }

    public int getOpcode() {
        return getTag();
    }
}
