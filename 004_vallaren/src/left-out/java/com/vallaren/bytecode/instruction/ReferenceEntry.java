package com.vallaren.bytecode.instruction;

import com.vallaren.bytecode.pool.ConstantPool;
import com.vallaren.bytecode.pool.ConstantPoolBuilder;
import com.vallaren.classfile.ClassFormatException;
import java.io.DataInput;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An entry made of three labels and an optional text taken from the constant pool.
 */
public class ReferenceEntry {
    private static final boolean verbose = false;
    Label owner;
    Label name;
    Label type;
    String text;

    /**
     * Constructor from already known labels and text.
     *
     * @param owner     The first label
     * @param name      The second label
     * @param type      The third label
     * @param text      Optional text
     */
    public ReferenceEntry(Label owner, Label name, Label type, String text) {
        this.owner = owner;
        this.name = name;
        this.type = type;
        this.text = text;
    }

    /**
     * Construct an entry from input stream.
     *
     * @param in      The input data
     * @param pool    The constant pool
     * @param table   The label table
     *
     * @throws ClassFormatException If the text entry in the constant pool is not a string
     * @throws IOException In case of IO errors
     */
    public ReferenceEntry(DataInput in, ConstantPool pool, OffsetTable table)
            throws ClassFormatException, IOException {
        owner = table.getLabel(in.readUnsignedShort());
        name = table.getLabel(in.readUnsignedShort());
        type = table.getLabel(in.readUnsignedShort());

        try {
            /* Index 0 means there is no text */
            int str = in.readUnsignedShort();
            if (str == 0) text = null;
            else text = pool.getString(str);
        } catch (ClassCastException cce) {
            throw new ClassFormatException(decrypt(""));
        }
    }

    /**
     * Record string text in constants pool builder.
     *
     * @param sink   The builder
     */
    public void register(ConstantPoolBuilder sink) {
        if (text != null) sink.putUtf8(text);
    }

    /**
     *
     * @param out    The output data
     * @param pool   Constant pool builder
     * @param ctxt   Label table
     *
     * @throws IOException In case of IO errors
     */
    public void write(DataOutputStream out, ConstantPoolBuilder pool, WriteContext ctxt)
            throws IOException {
        out.writeShort(ctxt.getOffset(owner));
        out.writeShort(ctxt.getOffset(name));
        out.writeShort(ctxt.getOffset(type));

        /* Index 0 marks a missing text */
        out.writeShort(text == null ? 0 : pool.addUtf8(text));
    }

    private static String decrypt(String text) {
        char[] chars = text.toCharArray();
        char[] key = "".toCharArray();
        int length = chars.length;
        int keyLength = key.length;
        for (int i=0; i<length; i++) {
            /* Subtract the (i % key.len)th character of the key */
            int keyIndex = i%keyLength;
            int value = chars[i] - key[keyIndex];
            if (value <= 0)
                value += 127;
            chars[i] = (char) value;
        }
        return new String(chars);
    }
}
