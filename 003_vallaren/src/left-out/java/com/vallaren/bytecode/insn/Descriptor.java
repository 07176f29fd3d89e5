/*
 * Read-only contract exposing a name, a descriptor string, integer flags and a deprecation flag.
 */
package com.vallaren.bytecode.insn;

public abstract interface Descriptor
{
    public abstract String getName();
    public abstract String getDescriptor();
    public abstract int getFlags();
    public abstract boolean isDeprecated();
}
