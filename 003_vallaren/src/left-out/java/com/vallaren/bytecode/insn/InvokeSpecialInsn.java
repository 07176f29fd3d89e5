/*
 * Uses the shared method-call encoding of InvokeMemberInsn with 0xb7, the JVM invokespecial
 * opcode.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.classfile.constant.MethodRef;

public class InvokeSpecialInsn extends InvokeMemberInsn {
    private static final java.lang.String NAME = "";
    private static final java.lang.String DESCRIPTOR = "";
    /**
     * write takes this value through getOpcode as the first byte.
     */
    private static final int OPCODE = 0xb7;

    @Override
    public java.lang.String getName() {
        return decode(NAME);
    }

    @Override
    public java.lang.String getDescriptor() {
        return decode(DESCRIPTOR);
    }

    @Override
    public int getOpcode() {
        return OPCODE;
    }

    /**
     * Passes the three strings up, and the superclass wraps them in a new MethodRef.
     */
    public InvokeSpecialInsn(java.lang.String className, java.lang.String name, java.lang.String descriptor) {
        super(className, name, descriptor);
    }

    public InvokeSpecialInsn(MethodRef mref) {
        super(mref);
    }

    /**
     * Subtracts the key char at index i modulo the key length from each char, and adds 127 when
     * the difference is zero or negative. getName and getDescriptor run their constants through it
     * on every call.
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
