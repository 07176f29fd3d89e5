/*
 * Holds the class name, member name and descriptor shared by field, method and interface method
 * references. Subclasses write their tag byte and then call this write, which emits two pool
 * indices, so the class and name-and-type entries must already be registered, as
 * ConstantPool2.putMemberRef does, and indexed.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public abstract class MemberRefConstant extends Constant
{
    private String className;
    private String name;
    private String descriptor;

    public boolean equals(Object object)
    {
        if (object == null || !(object instanceof MemberRefConstant))
            return false;
        MemberRefConstant other = (MemberRefConstant)object;
        // All three strings must match; subclasses check their own type before calling this.
        return (other.className.equals(className) && other.name.equals(name) && other.descriptor.equals(descriptor));
    }

    public String getClassName()
    {
        return className;
    }

    public String getName()
    {
        return name;
    }

    public String getDescriptor()
    {
        return descriptor;
    }

    public int hashCode()
    {
        // XOR of the three string hashes, so equal triples always give equal hashes as equals
        // requires.
        return className.hashCode() ^ name.hashCode() ^ descriptor.hashCode();
    }

    public MemberRefConstant(String className, String name, String descriptor)
    {
        setClassName(className);
        setName(name);
        setDescriptor(descriptor);
    }

    public void setClassName(String className)
    {
        this.className = className;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setDescriptor(String descriptor)
    {
        this.descriptor = descriptor;
    }

    public void write(DataOutputStream out, ConstantPool2 pool)
        throws IOException
    {
        // Fresh constants equal to the registered ones find the same keys, because the lookup goes
        // by equals and hashCode.
        out.writeShort(pool.indexOf(new ClassConstant(className)));
        out.writeShort(pool.indexOf(new NameAndTypeConstant(name, descriptor)));
    }
}
