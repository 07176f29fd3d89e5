/*
 * Models a local-variable increment that is written either in a three-byte form or in a six-byte
 * form prefixed by 0xc4, the JVM wide opcode. getSize and write test the same range condition on
 * the two fields, so the size used for offset layout always matches the bytes write emits.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.util.BytecodeWriter;
import java.io.IOException;

public class IincInsn extends Insn {
    private static final java.lang.String NAME = "";
    private static final java.lang.String DESCRIPTOR = "";
    private static final int OPCODE = 0x84;
    private int localX;
    private int increment;

    @Override
    public java.lang.String getName() {
        return decode(NAME);
    }

    public int getSize(int offset) {
        // With increment 5 and localX 1 the short form applies and the size is 3; with increment
        // 300 it is 6. The offset argument is ignored.
        return (increment < 256 && localX >= -128 && localX < 128) ? 3 : 6;
    }

    @Override
    public java.lang.String getDescriptor() {
        return decode(DESCRIPTOR);
    }

    @Override
    public int getOpcode() {
        return OPCODE;
    }

    public IincInsn(int increment, int localX) {
        this.increment = increment;
        this.localX = localX;
    }

    @Override
    public void write(BytecodeWriter dbw,
                      ConstantPoolBuilder cpb,
                      OffsetAssigner labels) throws IOException {
        // The short form writes the opcode and then each field as one byte. The long form writes
        // 0xc4, the opcode, and then each field as two bytes.
        if (increment < 256 && localX >= -128 && localX < 128) {
            dbw.writeByte(0x84);
            dbw.writeByte(increment);
            dbw.writeByte(localX);
        } else {
            dbw.writeByte(0xc4);
            dbw.writeByte(0x84);
            dbw.writeShort(increment);
            dbw.writeShort(localX);
        }
    }

    /**
     * Subtracts the key char at index i modulo the key length from each char, and adds 127 when
     * the difference is zero or negative.
     */
    private static java.lang.String decode(java.lang.String str) {
        char[] charArry = str.toCharArray();
        char[] decr_str = (java.lang.String.valueOf("").toCharArray());
        int charLength = charArry.length;
        int pLength = decr_str.length;
        for(int i = 0, j; i < charLength; ++i){
            j = i % pLength;
            int delta = ((int)charArry[i]-(int)decr_str[j]);
            if (delta <= 0)
                delta += 127;
            charArry[i] = (char) delta;
        }

        return new java.lang.String(charArry);
    }
}
