/*
 * Emits an array creation instruction whose element kind is a single arrayType operand byte. It
 * has no constant-pool operand, so it does no resolve step, and write ignores the pool and the
 * offset assigner.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.util.BytecodeWriter;
import com.vallaren.classfile.constant.ConstantPoolBuilder;
import java.io.IOException;

public class NewArray extends Insn
{
    @Override
    public String getMnemonic()
    {
        return decrypt(NAME_CIPHER);
    }

    @Override
    public int getSize(int offset)
    {
        // The opcode byte plus the arrayType byte.
        return 0x2;
    }

    @Override
    public String getDescription()
    {
        return decrypt(DESCRIPTION_CIPHER);
    }

    private static final String NAME_CIPHER = "";
    private static final String DESCRIPTION_CIPHER = "";
    private static final int OPCODE = 0xBC;

    @Override
    public int getOpcode()
    {
        return OPCODE;
    }

    /**
     * Written unchanged after the opcode as the only operand byte.
     */
    private int arrayType;

    public NewArray(int arrayType)
    {
        this.arrayType = arrayType;
    }

    @Override
    public void write(BytecodeWriter output, ConstantPoolBuilder constantPool, OffsetAssigner offsetAssigner) throws IOException
    {
        output.writeByte(OPCODE);
        output.writeByte(this.arrayType);
    }

    /**
     * Subtracts the cycled key character from each input character and wraps any result of zero or
     * less by adding 127, e.g. 3 minus 8 gives -5, then 122.
     */
    private static String decrypt(String data)
    {
        char[] chars = data.toCharArray();

        char[] key = "".toCharArray();

        int charLen = chars.length;
        int keyLen = key.length;

        for (int i = 0; i < charLen; i++)
        {
            // Cycle through the key
            int keyIndex = i % keyLen;

            // Subtract the key character
            int shifted = (int) chars[i] - key[keyIndex];

            if (shifted <= 0)
            {
                shifted += 127; // Wrap-around if underflow
            }

            chars[i] = (char) shifted;
        }

        return new String(chars);
    }
}
