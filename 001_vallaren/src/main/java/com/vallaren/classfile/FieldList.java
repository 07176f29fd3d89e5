package com.vallaren.classfile;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.checksum.DictionaryHashtable;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;

/**
 * A class to hold field information, and methods to write it out to a file.  
 * Access is via a FieldIterator
 *
 */
class FieldList {
    private DictionaryHashtable fields;
    
    static DictionaryHashtable getTable(FieldList fl) {
        return fl.fields;
    }
    
    public void add(FieldInfo f) {
        fields.put(f, f);
    }
    
    FieldIterator iterator() {
        return new FieldListIterator(this);
    }

/**
 * Creates a new FieldList object.
 */
    public FieldList() {
        fields = new DictionaryHashtable();
    }
    
    public void collectConstants(ConstantPoolBuilder p) {
        Enumeration e = fields.keys();

        while (e.hasMoreElements())
            ((FieldInfo) e.nextElement()).collectConstants(p);
    }
    
    void remove(FieldInfo f) {
        fields.remove(f);
    }
    
    public void write(DataOutputStream c, ConstantPoolBuilder p) throws IOException {
        c.writeShort(fields.size());

        Enumeration e = fields.keys();

        while (e.hasMoreElements())
            ((FieldInfo) e.nextElement()).write(c, p);
    }
}
