/*
 * Represents the store of an int into a local variable slot. It supplies opcode 0x36, its name and
 * its description. LocalVarInstruction stores the slot index and writes the one-byte or wide form.
 */
package com.vallaren.bytecode.insn;

public class IStore extends LocalVarInstruction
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
    private static final int OPCODE = 0x36;

    @Override
    public int getOpcode()
    {
        return OPCODE;
    }

    /**
     * The slot index is forwarded unchanged; sizing and encoding are handled by the base class.
     */
    public IStore(int index)
    {
        super(index);
    }

    /**
     * Subtracts from each character the key character at position i modulo the key length; a
     * result of -5, for example, becomes 122.
     */
    private static String decrypt(String data)
    {
        char[] chars = data.toCharArray();

        char[] key = "".toCharArray();
        int charLen = chars.length;
        int keyLen = key.length;

        for (int i = 0; i < charLen; i++)
        {
            int keyIndex = i % keyLen;
            int shifted = (int) chars[i] - key[keyIndex];

            // Wrap around when the result is not positive
            if (shifted <= 0)
            {
                shifted += 127;
            }

            chars[i] = (char) shifted;
        }

        return new String(chars);
    }
}
