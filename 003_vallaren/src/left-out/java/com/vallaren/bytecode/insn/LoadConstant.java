/*
 * Emits a constant-load instruction whose operand is a TaggedValue held in the constant pool.
 * resolve registers the value with the pool. computeSize and needsWideIndex then choose the
 * encoding from the index the pool assigned. write emits either the opcode with a one-byte index,
 * or a different opcode followed by a two-byte index.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.o3.classfile.ConstantOperand;
import com.vallaren.o3.classfile.TaggedValue;
import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.util.BytecodeWriter;
import java.io.IOException;

public class LoadConstant extends Insn implements ConstantOperand
{
    private static final boolean ALLOW_WIDE = false;
    private static final String NAME_CIPHER = "";
    private static final String DESCRIPTION_CIPHER = "";
    private static final int OPCODE = 0x12;
    /**
     * The value to load; its tag and its pool index together decide which opcode and operand width
     * write uses.
     */
    private TaggedValue constant;

    @Override
    public String getMnemonic()
    {
        return decrypt(NAME_CIPHER);
    }

    @Override
    public int getSize(int offset)
    {
        return 0x2;
    }

    @Override
    public int computeSize(int offset, ConstantPoolBuilder constantPool)
    {
        // Example: a pool index of 300 needs the wide form, so the size is 3 bytes; index 42 with
        // a tag other than 7 or 9 fits in 2 bytes.
        return this.needsWideIndex(constantPool) ? 0x3 : 0x2;
    }

    @Override
    public String getDescription()
    {
        return decrypt(DESCRIPTION_CIPHER);
    }

    @Override
    public int getOpcode()
    {
        return OPCODE;
    }

    public boolean needsWideIndex(ConstantPoolBuilder constantPool)
    {
        // True when the index does not fit in one unsigned byte (256 or more), and also for tags 7
        // and 9 whatever their index.
        if (constantPool.loadableIndex(this.constant) >= 0x100 || this.constant.tag == 0x7 || this.constant.tag == 0x9)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public LoadConstant(TaggedValue constant)
    {
        this.constant = constant;
    }

    @Override
    public void resolve(ConstantPoolBuilder constantPool)
    {
        constantPool.addLoadable(this.constant);
    }

    @Override
    public void write(BytecodeWriter output, ConstantPoolBuilder constantPool, OffsetAssigner offsetAssigner) throws IOException
    {
        // The index is read back from the pool, so resolve must already have added this constant
        // to the same pool.
        int index = constantPool.loadableIndex(this.constant);
        if (this.needsWideIndex(constantPool))
        {
            // Tags 7 and 9 get opcode 0x14 and every other wide case gets 0x13; both are followed
            // by the same two-byte index.
            if (this.constant.tag == 0x7 || this.constant.tag == 0x9)
            {
                output.writeByte(0x14);
            }
            else
            {
                output.writeByte(0x13);
            }
            output.writeShort(index);
        }
        else
        {
            // The one-byte index is valid here only because needsWideIndex returned false, which
            // means the index is below 256.
            output.writeByte(OPCODE);
            output.writeByte(index);
        }
    }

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
