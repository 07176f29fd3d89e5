package com.vallaren.bytecode.insn;

import com.vallaren.classfile.ClassParseException;
import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.o3.classfile.Attribute2;
import com.vallaren.o3.classfile.MethodAttribute;
import com.vallaren.o3.classfile.NodeReader;
import com.vallaren.util.StringEnumerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The exceptions a method declares it throws: their class names.
 */
public class ExceptionsAttribute extends Attribute2 implements MethodAttribute {
    public static final String EMPTY = "";

    private Vector names = new Vector();

    public String getName() {
        return EMPTY;
    }

    public StringEnumerator getExceptionNames() {
        return new StringEnumerator(names.elements());
    }

    public void addExceptionName(String name) {
        names.addElement(name);
    }

    public void accept(ConstantPoolBuilder builder) {
        super.accept(builder);
        for (int i = 0; i < names.size(); i++)
            builder.addClass((String) names.elementAt(i));
    }

    protected void read(NodeReader reader, int length, DataInputStream in, ConstantPool cp) throws ClassParseException, IOException {
        int count = in.readUnsignedShort();
        for (int i = 0; i < count; i++)
            addExceptionName(cp.getUtf8(in.readUnsignedShort()));
    }

    protected void writeBody(DataOutputStream out, ConstantPoolBuilder builder) throws IOException {
        out.writeShort(names.size());
        for (int i = 0; i < names.size(); i++)
            out.writeShort(builder.classIndex((String) names.elementAt(i)));
    }
}
