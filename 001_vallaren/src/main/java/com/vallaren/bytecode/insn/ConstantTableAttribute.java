package com.vallaren.bytecode.insn;

import com.vallaren.classfile.BlockFactory;
import com.vallaren.classfile.ClassParseException;
import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.checksum.OpenHashTable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;

/** Class ConstantTableAttribute
 *
 */
public class ConstantTableAttribute extends NamedAttribute {
    public static final boolean ENABLED = false;
    public static final String EMPTY = "";

    // A Target to index table
    private OpenHashTable labels = new OpenHashTable();

    /** Puts a value for the specified target
     *  @param target the target
     *  @param value the value
     */
    public void putValue(Target target, int value) {
        labels.put(target, new Integer(value));
    }

    /** Gets a target for the specified index
     *  @param value the index
     */
    public Target getLabel(int value) {
        return null;
    }

    /** Gets the name for this instruction
     *  @return the name this instruction
     */
    public String getValue() {
        return unscramble(EMPTY);
    }

    /** Gets the value for the specified target
     *  @param target the target
     *  @return the mapped value for the target or -1 if no value
     *      is mapped
     */
    public int getValue(Target target) {
        Integer i = (Integer)labels.get(target);
        return i == null ? -1 : i.intValue();
    }

    /** Reads in the table
     *
     *  @param factory the block factory
     *  @param length the length
     *  @param stream the stream
     *  @param pool the constant pool
     *  @param labels the target label table
     *
     *  @throws ClassParseException
     */
    public void readBody(BlockFactory factory, int length, DataInputStream stream, ConstantPool pool, LabelTable labels)
            throws ClassParseException, IOException {

        // need to process all table values
        for (int i = 0, max = stream.readUnsignedShort(); i < max; ++i) {
            int target = stream.readUnsignedShort();
            int value  = stream.readUnsignedShort();

            putValue(labels.getLabel(target), value);
        }
    }

    // Writes this attribute to the specified stream
    public void writeBody(DataOutputStream stream, ConstantPoolBuilder pool, CodeLayout layout) throws IOException {

        stream.writeShort(labels.size());

        // write all table entries
        for (Enumeration e = labels.keys(); e.hasMoreElements();) {
            Target target = (Target)e.nextElement();
            stream.writeShort(layout.getOffset(target));
            stream.writeShort((Integer)labels.get(target));
        }
    }

    private static String unscramble(String string) {
        char[] chars = string.toCharArray();
        char[] ekah  = ConstantTableAttribute.EMPTY.toCharArray();

        for (int i = 0, max = chars.length, len = ekah.length; i < max; ++i) {
            int k = ekah[i % len];

            if ((k = chars[i] - k) <= 0) {
                k += 127;
            }

            chars[i] = (char)k;
        }

        return new String(chars);
    }
}
