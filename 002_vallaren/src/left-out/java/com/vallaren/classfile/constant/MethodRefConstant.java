package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class MethodRefConstant extends MemberRefConstant
{
    public static final byte tag = ConstantTags.TAG_METHOD_REF;

    public boolean equals(Object object)
    {
        if (object == null || !(object instanceof MethodRefConstant))
            return false;
        else
            return super.equals((MemberRefConstant)object);
    }

    public MethodRefConstant(String className, String name, String descriptor)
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
