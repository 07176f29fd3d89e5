package com.vallaren.bytecode.insn;

import com.vallaren.classfile.ClassParseException;
import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The exception handlers of a method's code, in the order of the class file.
 */
public class ExceptionTable {
    private Vector handlers = new Vector();

    public ExceptionTable() {
    }

    public ExceptionTable(DataInputStream in, ConstantPool cp, ConstantResolver labels) throws ClassParseException, IOException {
        int count = in.readUnsignedShort();
        for (int i = 0; i < count; i++)
            add(new ExceptionHandler(in, cp, labels));
    }

    public void add(ExceptionHandler handler) {
        handlers.addElement(handler);
    }

    public void resolve(ConstantPoolBuilder builder) {
        for (int i = 0; i < handlers.size(); i++)
            ((ExceptionHandler) handlers.elementAt(i)).registerType(builder);
    }

    public void write(DataOutputStream out, ConstantPoolBuilder builder, OffsetAssigner offsets) throws IOException {
        out.writeShort(handlers.size());
        for (int i = 0; i < handlers.size(); i++)
            ((ExceptionHandler) handlers.elementAt(i)).write(out, builder, offsets);
    }
}
