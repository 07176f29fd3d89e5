/*
 * A field reference entry, equal only to another field reference with the same class, name and
 * descriptor, and written as its tag byte followed by the two indices MemberRefConstant.write
 * emits.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class FieldRefConstant extends MemberRefConstant
{
    public static final byte tag = ConstantTags.TAG_FIELD_REF;

    public boolean equals(Object object)
    {
        // The type check keeps a field and a method reference with identical strings apart, though
        // their hash codes match.
        if (object == null || !(object instanceof FieldRefConstant))
            return false;
        else
            return super.equals((MemberRefConstant)object);
    }

    public FieldRefConstant(String className, String name, String descriptor)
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
