/*
 * An int pool entry, equal to another with the same value, hashed by the value itself and written
 * as the tag byte plus four big-endian bytes; putNumeric registers it with no dependent entries.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class IntegerConstant extends TypedConstant
    implements NumericConstant
{
    public static final byte TAG = TAG_INTEGER;

    private int value;

    public boolean equals(Object object)
    {
        if (object == null || !(object instanceof IntegerConstant))
            return false;
        if(((IntegerConstant)object).value != value)
            return false;
        else
            return true;
    }

    public int getValue()
    {
        return value;
    }

    public int hashCode()
    {
        return value;
    }

    public IntegerConstant(int value)
    {
        this.value = value;
    }

    public void write(DataOutputStream out, ConstantPool2 pool)
        throws IOException
    {
        out.write(TAG);
        out.writeInt(value);
    }
}
