package com.vallaren.classfile;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.bytecode.insn.CodeLayout;
import com.vallaren.bytecode.insn.NamedAttribute;
import com.vallaren.checksum.DictionaryHashtable;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This is a base class for all tables of attributes, and is able to write them
 * out.  Classes representing attributes may be either Attribute subclasses or 
 * NamedAttribute subclasses.
 *
 */
public class AttributeTable {

    private DictionaryHashtable attributes = new DictionaryHashtable();
    
    static DictionaryHashtable getTable(AttributeTable at) {
        return at.attributes;
    }
/**
 * Creates a new AttributeTable object.
 */
    public AttributeTable() {
    }
    
/**
 * Adds an attribute to the table.
 *
 * @param  a  the attribute
 */
    public void add(Attribute a) {
        attributes.put(a, a);
    }

/**
 * Returns an iterator over the attributes.
 *
 * @return   The iterator value
 */
    public AttributeIterator iterator() {
        return new AttributeTableIterator(this);
    }

/**
 * Registers the constants of every attribute with the pool.
 *
 * @param  p  the pool being built
 */
    public void collectConstants(ConstantPoolBuilder p) {
        AttributeIterator i = this.iterator();

        while (i.hasNext()) {
            Attribute c = i.next();
            c.register(p);
        }
    }

/**
 * Removes an attribute from the table.
 *
 * @param  c  the attribute
 */
    public void remove(Attribute c) {
        attributes.remove(c);
    }

/**
 * Write the table (without the attribute name) to the stream, resolving string 
 * references with the given pool.
 *
 * @param  c          
 * @param  p          
 * @exception  IOException  
 */
    public void write(DataOutputStream c, ConstantPoolBuilder p) throws IOException {
        AttributeIterator i = this.iterator();

        c.writeShort(attributes.size());

        while (i.hasNext())
            (i.next()).write(c, p);
    }

/**
 * Version of write method which takes a code layout.  This may only be used 
 * with an attribute list of Instructions.
 *
 * @param  c          
 * @param  p          
 * @param  l          
 * @exception  IOException  
 */
    public void write(DataOutputStream c, ConstantPoolBuilder p, CodeLayout l) 
            throws IOException {
        AttributeIterator i = this.iterator();

        c.writeShort(attributes.size());

        while (i.hasNext())
            ((NamedAttribute) i.next()).write(c, p, l);
        }
}
