/*
 * Holds a constant value as a TaggedValue in an attribute whose body is a single 2-byte
 * constant-pool index. The TaggedValue constructor rebuilds values with certain tags into other
 * TaggedValue forms before storing them. read resolves the index to a loadable value, accept adds
 * that value to a ConstantPoolBuilder, and writeBody writes its index.
 */
package com.vallaren.o3.classfile;

import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ValueNode extends Attribute2
        implements Attribute, ConstantOperand {
    private static final boolean DEBUG = false;
    private TaggedValue valueHandle;


    private String name;

    public static final String EMPTY = "";
    public String getName() {
        return decode(EMPTY);
    }


    public TaggedValue getValueHandle() {
        return valueHandle;
    }

    /**
     * Used by NodeReader's reflective creation. valueHandle stays null until read assigns it.
     */
    public ValueNode() {

    }

    public ValueNode(TaggedValue valueHandle) {
        this.valueHandle = valueHandle;
        // Tags 3 and 5 are rebuilt as int values from asByte and asShort, and tag 4 is rebuilt
        // from asChar. Any other tag keeps the handle that was passed in.
        switch (valueHandle.tag) {
            case 3:
                this.valueHandle = new TaggedValue((int) valueHandle.asByte());
                break;

            case 4:
                this.valueHandle = new TaggedValue(valueHandle.asChar());
                break;

            case 5:
                this.valueHandle = new TaggedValue((int) valueHandle.asShort());
                break;

            case 10:
                // For example, a handle whose asBoolean is true is stored as TaggedValue(1), and
                // false is stored as TaggedValue(0).
                this.valueHandle = new TaggedValue(valueHandle.asBoolean() ? 1 : 0);
                break;

        }
    }


    public void accept(ConstantPoolBuilder cb) {
        super.accept(cb);
        cb.addLoadable(valueHandle);
    }

    protected void read(NodeReader cfi, int l, DataInputStream is, ConstantPool
            cp) throws ClassFormatException, IOException {
        // The body is only the 2-byte index. The declared length l is not used.
        valueHandle = cp.getLoadableValue(is.readShort());
    }

    public void writeBody(DataOutputStream os, ConstantPoolBuilder
            cpb) throws IOException {
        // loadableIndex is called with the same value that accept added through addLoadable.
        os.writeShort(cpb.loadableIndex(this.valueHandle));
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
