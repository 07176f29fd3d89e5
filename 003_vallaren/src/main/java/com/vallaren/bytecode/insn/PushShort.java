/*
 * Emits the instruction that pushes a constant given as a two-byte operand. It needs no constant
 * pool entry. write emits opcode 0x11 and then the value as a short, matching the fixed size of 3
 * from computeSize.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.checksum.CheckedDataOutput;
import java.io.IOException;

public class PushShort extends AbstractInsn
{
    @Override
    public String getName()
    {
        return decrypt(NAME_CIPHER);
    }

    @Override
    public int computeSize(int offset)
    {
        return 0x3;
    }

    @Override
    public String getDescription()
    {
        return decrypt(DESCRIPTION_CIPHER);
    }

    private static final String NAME_CIPHER = "";
    private static final String DESCRIPTION_CIPHER = "";
    private static final int OPCODE = 0x11;

    @Override
    public int getOpcode()
    {
        return OPCODE;
    }

    /**
     * Kept as an int but emitted through writeShort as the two operand bytes.
     */
    private int value;

    public PushShort(int value)
    {
        this.value = value;
    }

    @Override
    public void write(CheckedDataOutput output, ConstantPoolBuilder constantPool, CodeLayout offsetAssigner) throws IOException
    {
        output.writeByte(OPCODE);
        output.writeShort(this.value);
    }

    /**
     * Subtracts the cycled key character from each input character, adding 127 to results of zero
     * or less, e.g. 5 minus 10 ends as 122.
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
