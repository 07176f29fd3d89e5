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
public class ExceptionTable extends Vector
{
    public ConstantTable getTable()
    {
        return new ConstantTable()
        {
            private int index;

            public boolean hasNext()
            {
                return index < ExceptionTable.this.size();
            }

            public Attribute next()
            {
                return (Attribute) ExceptionTable.this.elementAt(index++);
            }
        };
    }

    public void accept(ConstantPoolBuilder pool)
    {
        for (int i = 0; i < size(); i++)
            ((Attribute) elementAt(i)).registerStrings(pool);
    }

    public void write(DataOutputStream out, ConstantPoolBuilder pool, OffsetResolver resolver)
            throws IOException
    {
        out.writeShort(size());
        for (int i = 0; i < size(); i++)
            ((NamedAttribute) elementAt(i)).write(out, pool, resolver);
    }
}
