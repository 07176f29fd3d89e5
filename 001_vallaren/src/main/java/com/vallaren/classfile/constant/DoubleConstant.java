/*
 * Double constant (tag 6) that compares and hashes by bit pattern, so two NaNs with the same bits
 * are equal while 0.0 and -0.0 are not; write emits the tag byte, then the eight-byte value.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class DoubleConstant extends ReadableEntry implements ValueEntry {
    
    public static final byte TAG = 6;
    
    private double value;
    public boolean equals(Object object) {
        if (object == null || !(object instanceof DoubleConstant))
            return false;
        DoubleConstant doubleconstant = (DoubleConstant) object;
        return Double.doubleToLongBits(doubleconstant.value) == Double.doubleToLongBits(value);
    }

    public double getValue() {
        return value;
    }

    public int hashCode() {
        long l = Double.doubleToLongBits(value);
        // The int cast keeps the low 32 bits, which hold the low half of the bits XORed with the
        // high half.
        return (int) (l ^ (l >> 32));
    }

    public DoubleConstant(double d) {
        value = d;
    }

    public void write(DataOutputStream dout, ConstantPoolBuilder cp) throws IOException {
        dout.write(TAG);
        dout.writeDouble(value);
    }
}
