/*
 * Holds an attribute body as raw bytes, so an attribute with no registered handler can be read and
 * written back unchanged. Both read overloads fill a byte array of the declared length from the
 * stream. Both writeBody overloads emit that array as it stands. The name is fixed at construction
 * and returned by getName.
 */
package com.vallaren.o3.classfile;

import com.vallaren.bytecode.insn.ConstantResolver;
import com.vallaren.bytecode.insn.NamedAttribute;
import com.vallaren.bytecode.insn.OffsetAssigner;
import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class BinaryNode extends NamedAttribute {
    private static final boolean DEBUG = false;
    private String name;
    private byte[] data;

    public String getName() {
        return name;
    }

    /**
     * The name passed here is the one getName reports. Nothing else in this class derives or
     * changes it.
     */
    BinaryNode(String name) {
        this.name = name;
    }

    public void accept(ConstantPoolBuilder cb) {
        super.accept(cb);
    }


    public void read(NodeReader cfi, int l, DataInputStream is, ConstantPool cp)
            throws ClassFormatException, IOException {
        long skipped = 0;
        long skip;
        // The array is sized from the length in the attribute header. A negative length throws
        // NegativeArraySizeException before anything is read.
        data = new byte[l];
        // One read call may return fewer bytes than asked for, so the loop keeps filling the
        // remaining slice until l bytes are stored. For example, with l = 10 and reads returning 6
        // and then 4, the loop ends after two passes.
        while (skipped < l) {
            // A result of 0, or -1 at end of stream, means the body is shorter than declared. The
            // method then raises ClassFormatException instead of looping forever.
            if ((skip = is.read(data, (int) skipped, (int) (l - skipped))) <= 0)
                throw new ClassFormatException(decode(""));
            skipped += skip;
        }
    }

    public void read(NodeReader cfi, int namePtr, DataInputStream is, ConstantPool
            cp, ConstantResolver xr)
            throws ClassFormatException, IOException {
        long skipped = 0;
        long skip;
        // This is the same fill loop as the four-argument read. Here namePtr is the byte count,
        // and the resolver xr is not used.
        data = new byte[namePtr];
        while (skipped < namePtr) {
            if ((skip = is.read(data, (int) skipped, (int) (namePtr - skipped))) <= 0)
                throw new ClassFormatException(decode(""));
            skipped += skip;
        }
    }

    public void writeBody(DataOutputStream os, ConstantPoolBuilder cpb)
            throws IOException {
        // Writes back exactly the bytes that read stored. Only read assigns data, so the body is
        // empty of content until a read has run.
        os.write(data);
    }

    public void writeBody(DataOutputStream os, ConstantPoolBuilder
            cpb, OffsetAssigner oa) throws IOException {
        // The OffsetAssigner is ignored, so the output is identical to the two-argument writeBody.
        os.write(data);
    }

    // Subtracts the key from each character, wrapping non-positive results by 127.
    private static String decode(String input) {
        char[] data = input.toCharArray();
        char[] k = "".toCharArray();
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
