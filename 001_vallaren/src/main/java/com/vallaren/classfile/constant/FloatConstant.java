/*
 * Float constant (tag 4) whose equality and hash use Float.floatToIntBits, so NaNs with equal bits
 * match while 0.0f and -0.0f differ; write emits the tag byte, then four bytes of value.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class FloatConstant extends ReadableEntry implements ValueEntry {
    
    public static final byte TAG = 4;
    
    private float value;

    public boolean equals(Object object) {
        if (object == null || !(object instanceof FloatConstant))
            return false;
        FloatConstant floatconstant = (FloatConstant) object;
        return Float.floatToIntBits(floatconstant.value) == Float.floatToIntBits(value);
    }

    public float getValue() {
        return value;
    }

    public int hashCode() {
        // The raw bits serve directly as the hash.
        return Float.floatToIntBits(value);
    }

    public FloatConstant(float f) {
        value = f;
    }

    public void write(DataOutputStream dout, ConstantPoolBuilder cp) throws IOException {
        dout.write(FloatConstant.TAG);
        dout.writeFloat(value);
    }
}
