package com.vallaren.bytecode.classfile;

import com.vallaren.bytecode.instruction.NamedAttribute;
import com.vallaren.bytecode.instruction.OffsetResolver;
import com.vallaren.bytecode.pool.ConstantPoolBuilder;
import com.vallaren.classfile.Attribute;
import com.vallaren.classfile.ConstantTable;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The attribute table of a code attribute (and the table AttributeReader
 * reads): attributes in the order read or added.
 */
public class ExceptionTable
{
    private Vector attributes = new Vector();

    public void add(Attribute attribute)
    {
        attributes.addElement(attribute);
    }

    public void remove(Attribute attribute)
    {
        attributes.removeElement(attribute);
    }

    public ConstantTable getTable()
    {
        return new ConstantTable()
        {
            private int index;

            public boolean hasNext()
            {
                return index < attributes.size();
            }

            public Attribute next()
            {
                return (Attribute) attributes.elementAt(index++);
            }
        };
    }

    public void accept(ConstantPoolBuilder pool)
    {
        for (int i = 0; i < attributes.size(); i++)
            ((Attribute) attributes.elementAt(i)).registerStrings(pool);
    }

    public void write(DataOutputStream out, ConstantPoolBuilder pool, OffsetResolver resolver)
            throws IOException
    {
        out.writeShort(attributes.size());
        for (int i = 0; i < attributes.size(); i++)
            ((NamedAttribute) attributes.elementAt(i)).write(out, pool, resolver);
    }
}
