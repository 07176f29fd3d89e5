/*
 * A float pool entry compared by the bits from Float.floatToIntBits and written as the tag byte
 * plus four big-endian bytes.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class FloatConstant extends TypedConstant
    implements NumericConstant
{
    public static final byte TAG = TAG_FLOAT;
    private float value;

    public boolean equals(Object object)
    {
        if (object == null || !(object instanceof FloatConstant))
            return false;
        // floatToIntBits maps every NaN to one pattern, so all NaN values share one key, while
        // 0.0f and -0.0f stay distinct.
        if(Float.floatToIntBits(((FloatConstant)object).value) != Float.floatToIntBits(value))
            return false;
        else
            return true;
    }

    public float getValue()
    {
        return value;
    }

    public int hashCode()
    {
        return Float.floatToIntBits(value);
    }

    public FloatConstant(float value)
    {
        this.value = value;
    }

    public void write(DataOutputStream out, ConstantPool2 pool)
        throws IOException
    {
        out.write(TAG);
        out.writeFloat(value);
    }
}
