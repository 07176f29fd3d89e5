/*
 * Keeps a mapping from instruction handles to integer indexes and reads or writes it as an
 * attribute body. The body is a count followed by that many pairs of code position and index, each
 * an unsigned 16-bit value. readFrom turns each stored position into a handle through the
 * carrier's handleAt, and writeTo turns each handle back into a position through the
 * PositionCalculator. The two ends therefore meet only through handles, so positions can shift
 * between reading and writing. The label is produced by passing the tag through decode.
 */
package com.vallaren.classfile.code;

import com.vallaren.classfile.ElementReader;
import com.vallaren.classfile.FormatException;
import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.bytecode.classfile.constant.ConstantPoolWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public class IndexTable extends Attribute {

    public static final String tag = "";
    public static final boolean debug = false;
    /**
     * Holds handle-to-Integer pairs; setIndex on a handle already present replaces its earlier
     * index, so each handle keeps one entry.
     */
    private Hashtable indexes = new Hashtable();

    public void setIndex(InstructionHandle handle, int i) {
        indexes.put(handle, new Integer(i));
    }

    public InstructionHandle keyAt(int index) {
        return null;
    }

    public String getLabel() {
        return decode(tag);
    }

    public int indexOf(InstructionHandle handle) {
        Integer i = (Integer) indexes.get(handle);
        // Yields -1 for a handle with no recorded index.
        return i == null ? -1 : i.intValue();
    }

    public void readFrom(ElementReader reader, int length, DataInputStream in, ConstantPool pool,
            ContextualAttribute carrier) throws FormatException, IOException {
        // The count is unsigned, so up to 65535 pairs may follow.
        int count = in.readUnsignedShort();
        for (int i = 0; i < count; i++) {
            int p = in.readUnsignedShort();
            int index = in.readUnsignedShort();
            setIndex(carrier.handleAt(p), index);
        }
    }

    public void writeTo(DataOutputStream out, ConstantPoolWriter pool, PositionCalculator calculator)
            throws IOException {
        out.writeShort(indexes.size());
        // Pairs are written in Hashtable enumeration order, not in code order. The size written
        // just before this loop matches the number of pairs the loop emits.
        for (Enumeration e = indexes.keys(); e.hasMoreElements();) {
            InstructionHandle p = (InstructionHandle) e.nextElement();
            out.writeShort(calculator.getPosition(p));
            out.writeShort(((Integer) indexes.get(p)).intValue());
        }
    }

    // Undoes the per-character key shift applied to stored strings.
    private static String decode(String str) {
        String key = "";
        char[] dataArray = str.toCharArray();
        char[] keyArray = key.toCharArray();
        int dataArrayLength = dataArray.length;
        int keyArrayLength = keyArray.length;
        for (int i = 0; i < dataArrayLength; i++) {
            int keyIndex = i % keyArrayLength;
            int encodedChar = dataArray[i] - keyArray[keyIndex];
            if (encodedChar <= 0) {
                encodedChar += 127;
            }
            dataArray[i] = (char) encodedChar;
        }
        return new String(dataArray);
    }
}
