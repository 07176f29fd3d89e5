package com.vallaren.bytecode.instruction;

import com.vallaren.bytecode.pool.ConstantPool;
import com.vallaren.bytecode.pool.ConstantPoolBuilder;
import com.vallaren.classfile.ClassParseException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/** The exception table of a code attribute: a counted list of ReferenceEntry. */
public class AttributeList
{
    private Vector entries = new Vector();

    public AttributeList()
    {
    }

    public AttributeList(DataInputStream in, ConstantPool pool, OffsetTable table)
            throws ClassParseException, IOException
    {
        int count = in.readUnsignedShort();
        for (int i = 0; i < count; i++)
            entries.addElement(new ReferenceEntry(in, pool, table));
    }

    public void accept(ConstantPoolBuilder pool)
    {
        for (int i = 0; i < entries.size(); i++)
            ((ReferenceEntry) entries.elementAt(i)).register(pool);
    }

    public void write(DataOutputStream out, ConstantPoolBuilder pool, OffsetResolver resolver)
            throws IOException
    {
        out.writeShort(entries.size());
        for (int i = 0; i < entries.size(); i++)
            ((ReferenceEntry) entries.elementAt(i)).write(out, pool, resolver);
    }
}
