/*
 * A Utf8 pool entry holding text that class, string and name-and-type entries point to by index;
 * equal text makes one key, and write emits the tag byte and then the length-prefixed modified
 * UTF-8 of DataOutputStream.writeUTF.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class Utf8Constant extends TypedConstant
{
    public static byte TAG = TAG_UTF8;

    String value;

    public boolean equals(Object object)
    {
        if (object == null || !(object instanceof Utf8Constant))
            return false;
        if(!((Utf8Constant)object).value.equals(value))
            return false;
        else
            return true;
    }

    public String getValue()
    {
        return value;
    }

    public int hashCode()
    {
        return value.hashCode();
    }

    public Utf8Constant(String value)
    {
        this.value = value;
    }

    public void write(DataOutputStream out, ConstantPool2 pool)
        throws IOException
    {
        out.write(TAG);
        out.writeUTF(value);
    }

}
