/*
 * Holds one string in an attribute whose body is a single 2-byte constant-pool index. read
 * resolves the index through the ConstantPool. accept adds the value to the ConstantPoolBuilder as
 * a UTF-8 entry, and writeBody writes that entry's index.
 */
package com.vallaren.o3.classfile;

import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class StringNode extends Attribute2 implements Marker {
    private String value;
    public static final String EMPTY = "";

    public String getName() {
        return decode(EMPTY);
    }


    public String getValue() {
        return value;
    }


    /**
     * Leaves value null until read or setValue fills it. NodeReader relies on this constructor
     * when it creates instances by reflection.
     */
    StringNode() {
    }

    public StringNode(String s) {
        setValue(s);
    }


    public void accept(ConstantPoolBuilder cb) {
        super.accept(cb);
        cb.addUtf8(value);
    }

    protected void read(NodeReader cfi, int l, DataInputStream is, ConstantPool
            cp) throws ClassFormatException, IOException {
        // The body is only the 2-byte index. The declared length l is not used.
        setValue(cp.getString(is.readShort()));
    }


    public void setValue(String value) {
        this.value = value;
    }

    public void writeBody(DataOutputStream os, ConstantPoolBuilder
            cpb) throws IOException {
        // Looks up the same UTF-8 string that accept added to the builder.
        os.writeShort(cpb.utf8Index(value));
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
