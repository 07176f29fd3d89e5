/*
 * Models a type test against a named class, using 0xc1, the JVM instanceof opcode. resolve adds
 * the class to the pool builder, and write then looks up that entry's index, so resolve has to run
 * on the same builder first. The encoding is the opcode followed by a two-byte class index.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.util.BytecodeWriter;
import java.io.IOException;

public class InstanceOfInsn extends Insn {
    private static final java.lang.String NAME = "";
    private static final java.lang.String DESCRIPTOR = "";
    private static final int OPCODE = 0xc1;
    private java.lang.String typeName;

    @Override
    public java.lang.String getName() {
        return decode(NAME);
    }

    public int getSize(int offset) {
        // One opcode byte plus a two-byte constant-pool index, matching the bytes write emits,
        // whatever the offset.
        return 3;
    }

    @Override
    public java.lang.String getDescriptor() {
        return decode(DESCRIPTOR);
    }

    @Override
    public int getOpcode() {
        return OPCODE;
    }

    public InstanceOfInsn(java.lang.String typeName) {
        this.typeName = typeName;
    }

    @Override
    public void resolve(ConstantPoolBuilder cpb) {
        // Registers typeName as a class constant, which write then needs to look up by index.
        cpb.addClass(typeName);
    }

    @Override
    public void write(BytecodeWriter bw,
                      ConstantPoolBuilder cpb, OffsetAssigner labels) throws IOException {
        // Writes the literal opcode byte, which equals OPCODE.
        bw.writeByte(0xc1);
        bw.writeShort(cpb.classIndex(typeName));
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
