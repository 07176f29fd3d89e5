/*
 * Emits a multi-dimensional array creation instruction for a named class. resolve adds the class
 * name to the constant pool. write then emits the opcode, the two-byte pool index of that class
 * and a one-byte dimension count.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.util.BytecodeWriter;
import java.io.IOException;

public class MultiANewArray extends Insn
{


    @Override
    public String getMnemonic()
    {
        return decrypt(NAME_CIPHER);
    }

    @Override
    public int getSize(int offset)
    {
        // One opcode byte, two index bytes and one dimension byte make 4.
        return 0x4;
    }

    @Override
    public String getDescription()
    {
        return decrypt(DESCRIPTION_CIPHER);
    }

    private static final String NAME_CIPHER = "";
    private static final String DESCRIPTION_CIPHER = "";
    private static final int OPCODE = 0xC5;

    @Override
    public int getOpcode()
    {
        return OPCODE;
    }
    /**
     * resolve and write both use this same string, so the index written is the one for the entry
     * resolve added.
     */
    private String className;
    private int dimensions;

    public MultiANewArray(String className, int dimensions)
    {
        this.className = className;
        this.dimensions = dimensions;
    }

    @Override
    public void resolve(ConstantPoolBuilder constantPool)
    {
        constantPool.addClass(this.className);
    }

    @Override
    public void write(BytecodeWriter output, ConstantPoolBuilder constantPool, OffsetAssigner offsetAssigner) throws IOException
    {
        output.writeByte(OPCODE);
        // classIndex looks up the entry created in resolve, so resolve must run on this pool
        // before write.
        output.writeShort(constantPool.classIndex(this.className));
        output.writeByte(this.dimensions);
    }

    /**
     * Lowers each character by the key character at the matching position, cycling through the
     * key, and adds 127 when the result is zero or less; for example 5 minus 10 gives -5, which
     * becomes 122.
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
