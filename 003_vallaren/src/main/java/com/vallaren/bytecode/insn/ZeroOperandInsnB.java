/*
 * LocalVarInstruction subclass whose getOpcode always reports 55, whatever opcode its constructor
 * passed on to the superclass. Its name and description both come from running decode over fixed
 * strings.
 */
package com.vallaren.bytecode.insn;

public class ZeroOperandInsnB extends LocalVarInstruction {
    private static final String nameKey = "";

    private static final String descKey = "";

    private static final int opcode = 55;

    public String getName() { return decode(nameKey); }

    public String getDescription() { return decode(descKey); }

    public int getOpcode() { return opcode; }

    public ZeroOperandInsnB(int opcode) {
        super(opcode);
    }

    /**
     * Subtracts from each character the key character at the same index modulo the key length,
     * adding 127 whenever the result is zero or below.
     */
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        char[] key = "".toCharArray();
        int len = cs.length;
        int keyLength = key.length;

        for (int i = 0; i < len; i++) {
            int c = cs[i];

            int keyIndex = i % keyLength;

            char k = key[keyIndex];

            c -= k;
            if (c <= 0) {
                c += 127;
            }
            cs[i] = (char) c;
        }

        return new String(cs);
    }
}
