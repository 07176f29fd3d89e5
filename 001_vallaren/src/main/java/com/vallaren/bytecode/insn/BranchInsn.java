package com.vallaren.bytecode.insn;

/** Class BranchInsn
 *
 */
public class BranchInsn extends ResizableInsn {
    private static final String NAME        = "";
    private static final String DESCRIPTION = "";
    private static final int    OPCODE      = Opcodes.OPCODE_GOTO;

    // @return the name for this instruction
    public String getName() {
        return unscramble(NAME);
    }

    // @return the description for this instruction
    public String getDescription() {
        return unscramble(DESCRIPTION);
    }

    // @return the opcode value for this instruction
    public int getOpcode() {
        return OPCODE;
    }

    public BranchInsn(Target label) {
        super(label);
    }

    private static String unscramble(String string) {
        char[] chars = string.toCharArray();
        char[] key = "".toCharArray();

        for(int i = 0; i < chars.length; ++i) {
            int keyIndex = i % key.length;
            int value = chars[i] - key[keyIndex];
            if(value <= 0) {
                value += 127;
            }

            chars[i] = (char)value;
        }

        return new String(chars);
    }
}
