/*
 * Emits a static field store that refers to a field through the constant pool. accept registers
 * the FieldRef with putMemberRef. write then emits the opcode followed by the two-byte index that
 * indexOf returns for that same reference, 3 bytes in total.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.classfile.constant.FieldRef;
import com.vallaren.checksum.CheckedDataOutput;
import java.io.IOException;

public class PutStatic extends AbstractInsn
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
    private static final int OPCODE = 0xB3;

    @Override
    public int getOpcode()
    {
        return OPCODE;
    }

    private FieldRef fieldRef;

    public PutStatic(FieldRef fieldRef)
    {
        this.fieldRef = fieldRef;
    }

    /**
     * Builds the FieldRef from owner, name and descriptor and delegates to the other constructor.
     */
    public PutStatic(String owner, String name, String descriptor)
    {
        this(new FieldRef(owner, name, descriptor));
    }

    @Override
    public void accept(ConstantPoolBuilder constantPool)
    {
        constantPool.putMemberRef(this.fieldRef);
    }

    @Override
    public void write(CheckedDataOutput output, ConstantPoolBuilder constantPool, CodeLayout offsetAssigner) throws IOException
    {
        output.writeByte(OPCODE);
        // indexOf looks up the reference registered in accept, so accept must run on this pool
        // before write.
        output.writeShort(constantPool.indexOf(this.fieldRef));
    }

    /**
     * Lowers each character by the key character at its cycled position and wraps results that are
     * not positive by adding 127, so 4 minus 9 gives 122.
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
