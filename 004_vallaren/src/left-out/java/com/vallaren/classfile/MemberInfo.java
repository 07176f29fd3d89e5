/*
 * Holds the name, descriptor, signature and MemberType of one member as a plain mutable record.
 * MemberList creates these from the stream and writes them back through the same getters.
 */
package com.vallaren.classfile;

public class MemberInfo
{
    String
            name, descriptor, signature;

    MemberType
            type;

    public MemberType getType()
    {
        return type;
    }

    public String getName()
    {
        return name;
    }

    public String getDescriptor()
    {
        return descriptor;
    }

    public String getSignature()
    {
        return signature;
    }

    /**
     * Returns true for every instance; no field is checked.
     */
    public boolean isValid()
    {
        return true;
    }

    /**
     * Stores the arguments as given without checks. MemberList passes null for an absent
     * descriptor or signature.
     */
    public MemberInfo(String name,
                      String descriptor,
                      String signature,
                      MemberType type)
    {
        this.name = name;
        this.descriptor = descriptor;
        this.signature = signature;

        this.type = type;
    }

    public void setType(MemberType type)
    {
        this.type = type;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setDescriptor(String descriptor)
    {
        this.descriptor = descriptor;
    }

    public void setSignature(String signature)
    {
        this.signature = signature;
    }
}
