/*
 * Models an interface method call using 0xb9, the JVM invokeinterface opcode, built either from an
 * InterfaceMethodRef or from a class name, member name and descriptor. resolve registers the
 * reference with the pool builder, and write then looks up that entry's index, so the two must use
 * the same builder and resolve must come first.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.classfile.constant.InterfaceMethodRef;
import com.vallaren.util.BytecodeWriter;
import java.io.IOException;

public class InvokeInterfaceInsn extends Insn {
    private static final java.lang.String NAME = "";
    private InterfaceMethodRef methodRef;
    private static final java.lang.String DESCRIPTOR = "";
    /**
     * Written as the single count byte that follows the method index.
     */
    private int argCount;
    private static final int OPCODE = 0xb9;

    @Override
    public java.lang.String getName() {
        return decode(NAME);
    }

    public int getSize(int offset) {
        // Five bytes: the opcode, a two-byte index, the argCount byte and the zero byte, which is
        // exactly what write emits.
        return 5;
    }

    @Override
    public java.lang.String getDescriptor() {
        return decode(DESCRIPTOR);
    }

    @Override
    public int getOpcode() {
        return OPCODE;
    }

    public InvokeInterfaceInsn(InterfaceMethodRef methodRef, int argCount) {
        this.methodRef = methodRef;
        this.argCount = argCount;
    }

    public InvokeInterfaceInsn(java.lang.String className, java.lang.String name, java.lang.String descriptor, int argCount) {
        // Wraps the three strings in a new InterfaceMethodRef and delegates to the other
        // constructor.
        this(new InterfaceMethodRef(className, name, descriptor), argCount);
    }

    @Override
    public void resolve(ConstantPoolBuilder cpb) {
        // Without this registration, memberRefIndex in write would have no entry to look up.
        cpb.addMemberRef(methodRef);
    }

    @Override
    public void write(BytecodeWriter bw,
                      ConstantPoolBuilder cpb, OffsetAssigner labels) throws IOException {
        bw.writeByte(0xb9);
        bw.writeShort(cpb.memberRefIndex(methodRef));
        bw.writeByte(argCount);
        // reserved byte, always zero
        bw.writeByte(0x0);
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
