/*
 * Emits an instance field store instruction that refers to a field through the constant pool.
 * Callers pass either a ready FieldRef or its owner, name and descriptor, which the second
 * constructor wraps. resolve adds the reference to the pool, and write emits the opcode and the
 * reference's two-byte index.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.classfile.constant.FieldRef;
import com.vallaren.util.BytecodeWriter;
import java.io.IOException;

public class PutField extends Insn
{
    @Override
    public String getMnemonic()
    {
        return decrypt(NAME_CIPHER);
    }

    @Override
    public int getSize(int offset)
    {
        // One opcode byte plus a two-byte field reference index.
        return 0x3;
    }

    @Override
    public String getDescription()
    {
        return decrypt(DESCRIPTION_CIPHER);
    }

    private static final String NAME_CIPHER = "";
    private static final String DESCRIPTION_CIPHER = "";
    private static final int OPCODE = 0xB5;

    @Override
    public int getOpcode()
    {
        return OPCODE;
    }

    private FieldRef fieldRef;

    public PutField(FieldRef fieldRef)
    {
        this.fieldRef = fieldRef;
    }

    /**
     * Builds the FieldRef from the three strings and delegates to the other constructor.
     */
    public PutField(String owner, String name, String descriptor)
    {
        this(new FieldRef(owner, name, descriptor));
    }

    @Override
    public void resolve(ConstantPoolBuilder constantPool)
    {
        constantPool.addFieldRef(this.fieldRef);
    }

    @Override
    public void write(BytecodeWriter output, ConstantPoolBuilder constantPool, OffsetAssigner offsetAssigner) throws IOException
    {
        output.writeByte(OPCODE);
        // fieldRefIndex reads the index of the reference resolve added, so resolve must come first
        // on the same pool.
        output.writeShort(constantPool.fieldRefIndex(this.fieldRef));
    }

    /**
     * Shifts each character down by the cycled key character; a result of zero or less is wrapped
     * by adding 127, so 4 minus 9 gives -5, then 122.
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
