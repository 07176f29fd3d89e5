/*
 * A long pool entry compared by value and written as the tag byte plus eight big-endian bytes;
 * assignIndices gives it two index slots.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class LongConstant extends TypedConstant
    implements NumericConstant
{
    public static final byte TAG = TAG_LONG;
    private long value;

    public boolean equals(Object object)
    {
        if (object == null || !(object instanceof LongConstant))
            return false;
        if(((LongConstant)object).value != value)
            return false;
        else
            return true;
    }

    public long getValue()
    {
        return value;
    }

    public int hashCode()
    {
        // Folds the high word into the low one: 5 hashes to 5 and -1 hashes to 0.
        return (int)(value ^ value >> 32);
    }

    public LongConstant(long value)
    {
        this.value = value;
    }

    public void write(DataOutputStream out, ConstantPool2 pool)
        throws IOException
    {
        out.write(TAG);
        out.writeLong(value);
    }
}
