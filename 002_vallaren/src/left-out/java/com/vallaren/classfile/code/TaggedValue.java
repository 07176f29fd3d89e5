/*
 * Base for instructions with one int operand. Subclasses supply only the tag, and encode and
 * encodedLength share the same 256 threshold, so the computed length matches the bytes written.
 */
package com.vallaren.classfile.code;

import com.vallaren.classfile.constant.ConstantPool2;
import com.vallaren.rangemap.ChecksumDataOutput;
import java.io.IOException;

abstract public class TaggedValue extends Instruction2 {
    private int value;

    public int getValue() {
        return value;
    }
    public int encodedLength(int position) {
        // Below 256, the tag is followed by one operand byte. From 256 up, byte 196 precedes the
        // tag and the operand takes two bytes, so 300 is written as 196, tag, 0x01, 0x2C.
        if(value < 256) {
            return 2;
        }
        else {
            return 4;
        }
    } 
    protected TaggedValue(int i) {
        this.value = i;
    }
    public void setValue(int i) {
        this.value = i;
    }
    public void encode(ChecksumDataOutput out, ConstantPool2 cp, PositionCalculator labels) throws IOException {
        if(value < 256) {
            out.writeByte(getTag());
            out.writeByte(value);
        } else {
            out.writeByte(196); // wide;
            out.writeByte(getTag());
            out.writeShort(value);
        }
    }
}
