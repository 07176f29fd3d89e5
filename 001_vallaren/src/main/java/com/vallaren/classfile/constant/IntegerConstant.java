/*
 * Integer constant (tag 3) compared by value and hashed as the value itself; write emits the tag
 * byte, then the four-byte int.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class IntegerConstant extends ReadableEntry implements ValueEntry {
    
    public static final byte TAG = 3;

    private int value;

    public boolean equals(Object object) {
        if (object == null || !(object instanceof IntegerConstant))
            return false;
        IntegerConstant integerconstant = (IntegerConstant) object;
        return integerconstant.value == value;
    }

    public int getValue() {
        return value;
    }

    public int hashCode() {
        return value;
    }

    public IntegerConstant(int i) {
        value = i;
    }

    /**
     * DataOutputStream.write sends only the low byte of its argument, so the tag takes one byte.
     */
    public void write(DataOutputStream dout, ConstantPoolBuilder cp) throws IOException {
        dout.write(TAG);
        dout.writeInt(value);
    }
}
