/*
 * Keeps an ordered list of MemberRef entries and converts it to and from an attribute body made of
 * a count followed by four 16-bit values per entry. read builds the list from the stream through
 * the ConstantPool. accept registers each entry's strings with a ConstantPoolBuilder. writeBody
 * looks up the indexes of those same strings. addItem and removeItem edit the list between these
 * steps.
 */
package com.vallaren.o3.classfile;

import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class ListNode extends Attribute2 implements Marker {
    private static final boolean DEBUG = false;
    /**
     * Raw Vector of MemberRef objects. Insertion order is the order in which writeBody emits
     * entries.
     */
    private Vector items = new Vector();


    public void addItem(MemberRef elType) {
        items.addElement(elType);
    }

    /**
     * Returns a new array filled with copyInto, so changing the array does not alter the list. An
     * empty list gives a zero-length array.
     */
    public MemberRef[] getRoot() {
        MemberRef[] ht = new MemberRef[items.size()];
        items.copyInto(ht);
        return ht;
    }


    public static final String EMPTY = "";
    public String getName() {
        return decode(EMPTY);
    }

    public void accept(ConstantPoolBuilder cb) {
        super.accept(cb);
        for (int i = 0; i < items.size(); i++) {
            MemberRef et = (MemberRef) items.elementAt(i);
            // Name and descriptor are added as class entries and the signature as a UTF-8 entry,
            // matching the classIndex and utf8Index lookups in writeBody. A null descriptor or
            // signature adds nothing.
            cb.addClass(et.getName());
            if (et.getDescriptor() != null)
                cb.addClass(et.getDescriptor());
            if (et.getSignature() != null)
                cb.addUtf8(et.getSignature());
        }
    }

    protected void read(NodeReader cfi, int l, DataInputStream is, ConstantPool
            cp) throws IOException, ClassFormatException {
        // The entry count is an unsigned 16-bit value, so it ranges from 0 to 65535.
        int numGenAttr = is.readUnsignedShort();


        for (int i = 0; i < numGenAttr; i++) {
            // The three indexes are read in stream order. In the second and third position, an
            // index of 0 means the value is absent and becomes null.
            short rawName = is.readShort();
            short rawSuper = is.readShort();
            short rawSign = is.readShort();


            // The name is resolved with getUtf8, the second index with getUtf8 and the third with
            // getString. The fourth short, read after the three indexes, becomes the
            // ClassAccessInfo, so each entry takes eight bytes.
            addItem(new MemberRef(cp.getUtf8(rawName),
                    rawSuper == 0 ? null : cp.getUtf8(rawSuper),
                    rawSign == 0 ? null : cp.getString(rawSign),
                    new ClassAccessInfo(is.readShort())));

        }

    }

    /**
     * Vector.removeElement drops only the first entry equal to et. If et is not in the list,
     * nothing changes.
     */
    public void removeItem(MemberRef et) {
        items.removeElement(et);
    }

    protected void writeBody(DataOutputStream os, ConstantPoolBuilder cpb)
            throws IOException {
        os.writeShort(items.size());
        for (int i = 0; i < items.size(); i++) {
            MemberRef st = (MemberRef) items.elementAt(i);
            // Mirrors the layout read expects: name index, then the second index or 0, then the
            // signature index or 0, then the access flags.
            os.writeShort(cpb.classIndex(st.getName()));
            os.writeShort(st.getDescriptor() == null ? 0 : cpb.classIndex(st.getDescriptor()));
            os.writeShort(st.getSignature() == null ? 0 : cpb.utf8Index(st.getSignature()));
            os.writeShort(st.getType().getAccessFlags());
        }
    }

    // Subtracts the key from each character, wrapping non-positive results by 127.
    private static String decode(String input) {
        char[] data = input.toCharArray();
        char[] k = EMPTY.toCharArray();
        int dataLen = data.length, keyLen = k.length;
        for (int i = 0; i < dataLen; i++) {
            int keyOffset = i % keyLen;
            int off = ((int) data[i]) - ((int) k[keyOffset]);
            if (off <= 0)
                off = 127 + off;
            data[i] = (char) off;
        }
        return new String(data);
    }
}
