/*
 * A double pool entry compared by its bit pattern and written as the tag byte plus eight
 * big-endian bytes; assignIndices gives it two index slots.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class DoubleConstant extends TypedConstant
    implements NumericConstant
{
    public static final byte TAG = TAG_DOUBLE;
    private double value;

    public boolean equals(Object object)
    {
        if (object == null || !(object instanceof DoubleConstant))
            return false;
        // Comparing bits makes NaN equal NaN and keeps 0.0 and -0.0 apart as separate keys.
        if(Double.doubleToLongBits(((DoubleConstant)object).value) != Double.doubleToLongBits(value))
            return false;
        else
            return true;
    }

    public double getValue()
    {
        return value;
    }

    public int hashCode()
    {
        long v;
        v = Double.doubleToLongBits(value);
        // Folds the high 32 bits into the low ones; e.g. 1.0 has bits 0x3FF0000000000000 and
        // hashes to 0x3FF00000.
        return (int)(v ^ v >> 32);
    }

    public DoubleConstant(double value)
    {
        this.value = value;
    }

    public void write(DataOutputStream out, ConstantPool2 pool)
        throws IOException
    {
        out.write(TAG);
        out.writeDouble(value);
    }
}
