/*
 * Stores a named attribute whose entries each pair a start and end label with a name, a
 * descriptor, a location and a restricted flag. read parses entries from a class-file stream and
 * turns pc values into labels through the ConstantResolver. writeBody reverses this, using label
 * offsets from the OffsetAssigner and string indexes from the pool builder. resolve has to run on
 * the same builder before writeBody, since writeBody asks that builder for the indexes of the
 * strings resolve registered.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.o3.classfile.ClassFormatException;
import com.vallaren.o3.classfile.NodeReader;
import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class ExceptionTable2 extends NamedAttribute {
    /**
     * Holds MemberReference elements in insertion order, which is also the order writeBody emits
     * them in.
     */
    private Vector entries = new Vector();
    public static final boolean DEBUG = false;
    public static final java.lang.String LOOKUP_KEY = "";

    /**
     * Package-level access that hands back the live Vector, so anything added or removed through
     * it shows up in later resolve and write passes.
     */
    static Vector getEntries(ExceptionTable2 et) {
        return et.entries;
    }

    public void addEntry(Label start_label, Label end_label, java.lang.String name, java.lang.String descriptor, int location, boolean restricted) {
        entries.addElement(new MemberReference(start_label, end_label, name, descriptor, location, restricted));
    }

    @Override
    public java.lang.String getName() {
        return decode(LOOKUP_KEY);
    }

    /**
     * Returns a cursor over the entries of this table.
     */
    public Cursor2 iterator() {
        return new EnumerationCursor(this);
    }

    @Override
    public void resolve(ConstantPoolBuilder pool) {
        super.resolve(pool);

        int entryCount = entries.size();
        for (int i = 0; i < entryCount; i++) {
            MemberReference mi = (MemberReference) entries.elementAt(i);
            // Registers both strings of each entry so that the utf8Index lookups in writeBody can
            // find them.
            pool.addUtf8(mi.name);
            pool.addUtf8(mi.descriptor);
        }
    }

    @Override
    public void read(NodeReader csr, int length,
                     DataInputStream dis,
                     ConstantPool pool,
                     ConstantResolver constantResolver) throws ClassFormatException, IOException {
        int exceptions = dis.readUnsignedShort();
        for (int i = 0; i < exceptions; i++) {
            int start_pc = dis.readUnsignedShort();
            // The stream stores a length, not an end: a start of 10 followed by 15 gives end_pc
            // 25.
            int end_pc = start_pc + dis.readUnsignedShort();
            java.lang.String name = pool.getString(dis.readUnsignedShort());
            java.lang.String descriptor = pool.getString(dis.readUnsignedShort());
            int location = dis.readUnsignedShort();
            // restricted is true only for an entry that starts at pc 0 and whose name differs from
            // this attribute's own name as decode produces it.
            addEntry(
                    constantResolver.getLabel(start_pc),
                    constantResolver.getLabel(end_pc),
                    name, descriptor, location, (start_pc == 0 && !(name.equals(decode(LOOKUP_KEY))))
            );
        }
    }

    @Override
    public void writeBody(DataOutputStream dos,
                          ConstantPoolBuilder cpb,
                          OffsetAssigner labels) throws IOException {
        int entryCount = entries.size();
        // The count goes first as two bytes, then five two-byte fields per entry.
        dos.writeShort(entries.size());
        for (int i = 0; i < entryCount; i++) {
            MemberReference mi = (MemberReference) entries.elementAt(i);
            int start_pc = labels.getOffset(mi.owner);
            dos.writeShort(start_pc);
            // Turns the two label offsets back into a length, so labels at 10 and 25 write 15,
            // which is what read adds back onto start_pc.
            dos.writeShort(labels.getOffset(mi.type) - start_pc);
            dos.writeShort(cpb.utf8Index(mi.name));
            dos.writeShort(cpb.utf8Index(mi.descriptor));
            dos.writeShort(mi.access);
        }
    }

    /**
     * Maps each char by subtracting the key char at the same index modulo the key length, and
     * lifts any result of zero or below by 127.
     */
    private static java.lang.String decode(java.lang.String str) {
        char[] charArry = str.toCharArray();
        char[] decr_str = (java.lang.String.valueOf("").toCharArray());
        int charLength = charArry.length;
        int pLength = decr_str.length;
        for(int i = 0, j; i < charLength; ++i){
            j = i % pLength;
            int delta = ((int)charArry[i]-(int)decr_str[j]);
            if (delta <= 0)
                delta += 127;
            charArry[i] = (char) delta;
        }

        return new java.lang.String(charArry);
    }
}
