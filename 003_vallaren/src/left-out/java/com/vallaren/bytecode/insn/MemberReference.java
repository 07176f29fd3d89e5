/*
 * Holds what describes a class member: owner and type labels, name, descriptor, access flags and
 * an interface flag. The constructor fills these in and the Descriptor getters read them back.
 */
package com.vallaren.bytecode.insn;

public class MemberReference implements Descriptor
{
    String name;
    Label type;
    String descriptor;
    boolean isInterface;
    Label owner;
    int access;

    @Override
    public String getName()
    {
        return this.name;
    }

    @Override
    public String getDescriptor()
    {
        return this.descriptor;
    }

    @Override
    public int getFlags()
    {
        return this.access;
    }

    @Override
    public boolean isDeprecated()
    {
        return this.isInterface;
    }

    /**
     * The parameter order differs from the field order: owner, type, descriptor, name, access,
     * then the interface flag.
     */
    public MemberReference(Label owner, Label type, String descriptor, String name, int access, boolean isInterface)
    {
        this.owner = owner;
        this.type = type;
        this.descriptor = descriptor;
        this.name = name;
        this.access = access;
        this.isInterface = isInterface;
    }
}
