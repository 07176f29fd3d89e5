/*
 * Represents the store of a float into a local variable slot. It supplies opcode 0x38, its name
 * and its description. LocalVarInstruction holds the slot index and picks the one-byte or wide
 * encoding.
 */
package com.vallaren.bytecode.insn;

public class FStore extends LocalVarInstruction
{
    @Override
    public String getName()
    {
        return decrypt(NAME_CIPHER);
    }

    @Override
    public String getDescription()
    {
        return decrypt(DESCRIPTION_CIPHER);
    }

    private static final String NAME_CIPHER = "";
    private static final String DESCRIPTION_CIPHER = "";
    private static final int OPCODE = 0x38;

    @Override
    public int getOpcode()
    {
        return OPCODE;
    }

    /**
     * The slot index is passed on unchanged; the base class decides the encoding from it.
     */
    public FStore(int index)
    {
        super(index);
    }
    /**
     * Subtracts the cycled key character from each character and adds 127 whenever the result is
     * zero or below, so 6 minus 11 becomes 122.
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
