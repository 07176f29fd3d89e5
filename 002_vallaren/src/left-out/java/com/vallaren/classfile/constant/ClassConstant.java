/*
 * A constant pool class entry identified only by its name, so equal names make one pool key;
 * writing emits the tag byte and then the pool index of the Utf8 entry holding the name.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class ClassConstant extends Constant
{
    private static final boolean debug = false;
    public static final byte tag = ConstantTags.TAG_CLASS;
    private String name;

    public boolean equals(Object object)
    {
        if (object == null || !(object instanceof ClassConstant))
            return false;
        else
            return ((ClassConstant)object).name.equals(name);
    }

    public String getName()
    {
        return name;
    }

    public int hashCode()
    {
        return name.hashCode();
    }

    public ClassConstant(String name)
    {
        setName(name);
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void write(DataOutputStream out, ConstantPool2 pool)
        throws IOException
    {
        out.write(tag);
        // The Utf8 entry for the name must already be registered and indexed, which
        // ConstantPool2.putClass and ConstantPool2.write arrange.
        out.writeShort(pool.addUtf8(name));
    }
    

}
