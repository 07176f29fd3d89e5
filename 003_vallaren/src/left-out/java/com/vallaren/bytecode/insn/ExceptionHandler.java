/*
 * Holds one exception-table entry: start, end and handler labels plus an optional catch type name,
 * where null means no type. Reading turns three unsigned 16-bit offsets into labels through
 * ConstantResolver and a fourth value into a constant-pool string. Writing goes the other way,
 * with OffsetAssigner giving the label offsets and ConstantPoolBuilder the class index.
 * registerType should run before write so that the catch type's class entry already exists in the
 * pool.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.o3.classfile.ClassFormatException;
import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;
import java.io.DataInput;
import java.io.DataOutputStream;
import java.io.IOException;

public class ExceptionHandler {
    String catchType;
    private static final boolean debug = false;
    Label endLabel;
    Label handlerLabel;
    Label startLabel;

    public ExceptionHandler(Label start, Label end, Label handler, String catchType) {
        this.startLabel = start;
        this.endLabel = end;
        this.handlerLabel = handler;
        this.catchType = catchType;
    }

    public ExceptionHandler(DataInput hb, ConstantPool cp, ConstantResolver constantResolver) throws ClassFormatException, IOException {
        this.startLabel = constantResolver.getLabel(hb.readUnsignedShort());
        this.endLabel = constantResolver.getLabel(hb.readUnsignedShort());
        this.handlerLabel = constantResolver.getLabel(hb.readUnsignedShort());
        try {
            int classIndex = hb.readUnsignedShort();
            // Index 0 is the class-file convention for a handler that catches every exception
            // type, so no pool lookup is made for it.
            this.catchType = (classIndex == 0 ? null : cp.getUtf8(classIndex));
        } catch (ClassCastException e) {
            // A wrong kind of pool entry shows up as ClassCastException from the lookup and is
            // reported as a format error instead.
            throw new ClassFormatException(decode(""));
        }
    }

    public void registerType(ConstantPoolBuilder constantPoolBuilder) {
        if (this.catchType != null)
            constantPoolBuilder.addClass(this.catchType);
    }

    public void write(DataOutputStream out, ConstantPoolBuilder constantPoolBuilder, OffsetAssigner offsets) throws IOException {
        out.writeShort(offsets.getOffset(this.startLabel));
        out.writeShort(offsets.getOffset(this.endLabel));
        out.writeShort(offsets.getOffset(this.handlerLabel));
        // Null is written back as index 0, mirroring the read path.
        out.writeShort(this.catchType == null ?
                0 :
                constantPoolBuilder.classIndex(this.catchType));
    }

    /**
     * Subtracts from each character the key character at the same index modulo the key length,
     * adding 127 whenever the result is zero or below.
     */
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        char[] key = "".toCharArray();
        int len = cs.length;
        int keyLength = key.length;

        for (int i = 0; i < len; i++) {
            int c = cs[i];
            int keyIndex = i % keyLength;
            char k = key[keyIndex];
            c -= k;
            if (c <= 0) {
                c += 127;
            }
            cs[i] = (char) c;
        }
        return new String(cs);
    }
}
