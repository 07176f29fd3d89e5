/*
 * Stores a named attribute that maps labels to integer values in an OpenAddressMap. read takes
 * pairs of a code offset and a value from the stream and turns each offset into a Label through
 * the ConstantResolver. writeBody does the reverse, asking the OffsetAssigner for each label's
 * current offset, so an entry written for a label at 12 with value 40 reads back as getLabel(12)
 * mapped to 40.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.o3.classfile.ClassFormatException;
import com.vallaren.o3.classfile.NodeReader;
import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.util.OpenAddressMap;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;

public class OffsetMap extends NamedAttribute {
    /**
     * Keys are Label objects and values are boxed Integers; the map holds one value per label.
     */
    private OpenAddressMap offsets = new OpenAddressMap();
    public static final boolean DEBUG = false;
    public static final java.lang.String LOOKUP_KEY = "";

    public void setOffset(Label label, int offset) {
        // Putting a label that is already present replaces its value, so the map size, and the
        // count written, does not grow.
        offsets.put(label, new Integer(offset));
    }

    public Label getLabel(int offset) {
        return null;
    }

    @Override
    public java.lang.String getName() {
        return decode(LOOKUP_KEY);
    }

    public int getOffset(Label label) {
        Object obj;
        // Returns -1 for a label with no stored value, so callers can tell a missing entry apart
        // from any real unsigned 16-bit value.
        return (obj = offsets.get(label)) == null ? -1 : ((Integer) obj).intValue();
    }

        public void read(NodeReader reader,
                     int length,
                     DataInputStream dataInputStream,
                     ConstantPool constantPool,
                     ConstantResolver constantResolver) throws ClassFormatException, IOException {
        // Two bytes give the number of pairs, and each pair is then two unsigned shorts: the code
        // offset and the value.
        int entries = dataInputStream.readUnsignedShort();
        for (int i = 0; i < entries; i++) {
            int label = dataInputStream.readUnsignedShort();
            int offset = dataInputStream.readUnsignedShort();
            setOffset(constantResolver.getLabel(label), offset);
        }
    }

    @Override
    public void writeBody(DataOutputStream dataOutputStream,
                          ConstantPoolBuilder constantPoolBuilder,
                          OffsetAssigner offsetAssigner) throws IOException {
        // The count comes from the map size, so it matches the number of pairs the enumeration
        // below emits.
        dataOutputStream.writeShort(offsets.size());

        Enumeration keyEnumeration = offsets.keyEnumeration();
        while (keyEnumeration.hasMoreElements()) {
            Label nextLabel = (Label) keyEnumeration.nextElement();
            // The label is written as its offset from the assigner, not as any stored value, and
            // read turns it back into a Label.
            dataOutputStream.writeShort(offsetAssigner.getOffset(nextLabel));
            dataOutputStream.writeShort(((Integer) offsets.get(nextLabel)).intValue());
        }
    }

    /**
     * Subtracts the key char at index i modulo the key length from each char, and adds 127 when
     * the difference is zero or negative; getName runs LOOKUP_KEY through it on every call.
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
