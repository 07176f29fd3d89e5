package com.vallaren.classfile;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.checksum.DictionaryHashtable;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;

/**
 * A class to hold method information, and methods to write it out to a file.  
 * Access and extension is via a MethodIterator
 *
 */
class MethodList {

    private DictionaryHashtable methods = new DictionaryHashtable();
/**
 * Returns a handle to the method table
 *
 * @param  m  
 * @return    The table value
 */
    static DictionaryHashtable getTable(MethodList m) {
        return m.methods;
    }
/**
 * Adds a method to the list.
 */
    void add(MethodInfo m) {
        methods.put(m, m);
    }
    
    MethodIterator iterator() {
        return new MethodListIterator(this);
    }

    void collectConstants(ConstantPoolBuilder p) {
        Enumeration e = methods.keys();

        while (e.hasMoreElements())
            ((MethodInfo) e.nextElement()).collectConstants(p);
    }

    void remove(MethodInfo m) {
        methods.remove(m);
    }

/**
 * Return the number of methods in the method list.
 *
 * @return   The size value
 */
    int size() {
        return methods.size();
    }

    void write(DataOutputStream c, ConstantPoolBuilder p) throws IOException {
        c.writeShort(methods.size());

        Enumeration e = methods.keys();

        while (e.hasMoreElements())
            ((MethodInfo) e.nextElement()).write(c, p);
    }
}
