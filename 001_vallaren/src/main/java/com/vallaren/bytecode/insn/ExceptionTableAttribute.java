package com.vallaren.bytecode.insn;

import com.vallaren.classfile.BlockFactory;
import com.vallaren.classfile.ClassParseException;
import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/** Class ExceptionTableAttribute
 *
 */
public class ExceptionTableAttribute extends NamedAttribute {

    // The local variable entries of this table
    private Vector entries = new Vector();
    public static final boolean ENABLED = false;

    public static final String EMPTY = "";

    static Vector getEntries(ExceptionTableAttribute instruction) {
        return instruction.entries;
    }

    /** Adds a local variable entry to the table
     *
     *  @param target the start target
     *  @param catch2 the end target
     *  @param s the name
     *  @param name2 the descriptor
     *  @param i the local variable index
     *  @param b true if the local variable type info is
     *      to be forced to before the use of the local entry
     *      in that scope
     */
    public void addEntry(Target target, Target catch2, String s, String name2, int i, boolean b) {
        entries.addElement(new LocalVariableEntry(target, catch2, s, name2, i, b));
    }

    /** Gets the name for this instruction
     *  @return the name this instruction
     */
    public String getValue() {
        return unscramble(EMPTY);
    }

    public Holder getHandlers() {
        return new TargetIterator(this);
    }

    // Add all constant required by this instruction
    public void register(ConstantPoolBuilder pool) {
        super.register(pool);

        // make sure pool has all constants
        for (int i = 0, max = entries.size(); i < max; ++i) {
            LocalVariableEntry entry = (LocalVariableEntry)entries.elementAt(i);

            pool.putUtf8(entry.descriptor);
            pool.putUtf8(entry.name);
        }
    }

    /** Reads in the table
     *  @param factory the block factory
     */
    public void readBody(  BlockFactory factory,
                                    int length2,
                                    DataInputStream in,
                                    ConstantPool pool,
                                    LabelTable labels)
        throws ClassParseException, IOException {

        int count = in.readUnsignedShort();

        // need to process all table values
        for (int i = 0; i < count; ++i) {
            int start = in.readUnsignedShort();
            int end   = in.readUnsignedShort() + start;
            String name2  = pool.getNameAndType(in.readUnsignedShort());
            String descriptor  = pool.getNameAndType(in.readUnsignedShort());
            int index  = in.readUnsignedShort();

            // if beginning of scope force type information
            addEntry(labels.getLabel(start), labels.getLabel(end),
                name2, descriptor, index, start == 0 && !name2.equals(EMPTY));
        }
    }

    /** Writes this entry out to the specified stream
     *
     *  @param stream the stream
     *  @param pool the constant pool
     *  @param parent the code layout
     */
    public void writeBody(DataOutputStream stream, ConstantPoolBuilder pool, CodeLayout parent) throws IOException {

        int n = entries.size();

        stream.writeShort(entries.size());
        for (int i = 0; i < n; ++i) {
            LocalVariableEntry entry = (LocalVariableEntry)entries.elementAt(i);

            int startOffset = parent.getOffset(entry.start);

            stream.writeShort(startOffset);
            stream.writeShort(parent.getOffset(entry.end) - startOffset); // length
            stream.writeShort(pool.addUtf8(entry.descriptor));
            stream.writeShort(pool.addUtf8(entry.name));
            stream.writeShort(entry.index);
        }
    }

    private static String unscramble(String string) {
        char[] chars = string.toCharArray();
        char[] ekah  = ExceptionTableAttribute.EMPTY.toCharArray();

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
