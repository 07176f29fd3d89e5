/*
 * Models an attribute that has no body. Reading takes nothing from the stream and writing emits
 * nothing. The class implements MethodAttribute, and its name comes from decode(EMPTY).
 */
package com.vallaren.o3.classfile;

import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class BlankNode extends Attribute2
        implements MethodAttribute {

    public static final String EMPTY = "";
    public String getName() {
        return decode(EMPTY);
    }

    /**
     * The declared length l is neither checked nor consumed here.
     */
    protected void read(NodeReader cfi, int l, DataInputStream is, ConstantPool cp) {
        // no body to read
    }

    /**
     * Emits no bytes, so this attribute's output depends only on what its caller writes around the
     * body.
     */
    protected void writeBody(DataOutputStream os, ConstantPoolBuilder
            cpb) {
        // no body to write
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
