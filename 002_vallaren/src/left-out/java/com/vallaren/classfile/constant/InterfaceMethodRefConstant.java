/*
 * An interface method reference entry, equal only to another of this type with the same class,
 * name and descriptor, and written as its tag byte followed by the two indices
 * MemberRefConstant.write emits.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class InterfaceMethodRefConstant extends MemberRefConstant
{
    public static final byte tag = ConstantTags.TAG_INTERFACE_METHOD_REF;

    public boolean equals(Object object)
    {
        if (object == null || !(object instanceof InterfaceMethodRefConstant))
            return false;
        else
            return super.equals((MemberRefConstant)object);
    }

    public InterfaceMethodRefConstant(String className, String name, String descriptor)
    {
        super(className, name, descriptor);
    }

    public void write(DataOutputStream out, ConstantPool2 pool)
        throws IOException
    {
        out.write(tag);
        super.write(out, pool);
    }

}
