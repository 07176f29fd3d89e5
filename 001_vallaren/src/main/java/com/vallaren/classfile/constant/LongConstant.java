/*
 * Long constant (tag 5) compared by value; write emits the tag byte, then eight bytes, and
 * ConstantPool gives such an entry two slots.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class LongConstant extends ReadableEntry implements ValueEntry {
    
    public static final byte TAG = 5;
    
    private long value;
    
    public boolean equals(Object object) {
        if (object == null || !(object instanceof LongConstant))
            return false;
        LongConstant longconstant = (LongConstant) object;
        return longconstant.value == value;
    }

    public long getValue() {
        return value;
    }

    public int hashCode() {
        // The int cast keeps the low 32 bits, which hold the XOR of the value's low and high
        // halves.
        return (int) (value ^ (value >> 32));
    }

    public LongConstant(long l) {
        value = l;
    }

    public void write(DataOutputStream dout, ConstantPoolBuilder cp) throws IOException {
        dout.write(TAG);
        dout.writeLong(value);
    }
}
