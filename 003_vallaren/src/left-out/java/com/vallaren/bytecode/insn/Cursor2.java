/*
 * Contract for stepping through Descriptor values one at a time, calling hasNext before each next.
 */
package com.vallaren.bytecode.insn;

public abstract interface Cursor2
{
    public abstract boolean hasNext();
    public abstract Descriptor next();
}
