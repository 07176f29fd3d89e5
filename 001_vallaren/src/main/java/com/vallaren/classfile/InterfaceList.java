package com.vallaren.classfile;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.checksum.DictionaryHashtable;
import com.vallaren.checksum.StringEnumerationReader;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A class to hold the names of the interfaces a class implements, stored in a
 * similar way to class attributes.
 *
 */
public class InterfaceList {

    private DictionaryHashtable interfaces = new DictionaryHashtable();
/**
 * Adds an interface name to the table.
 */
    public void add(String s) {
        interfaces.put(s, s);
    }

/**
 * Returns an iterator over the interfaces declared in this class.
 *
 * @return   The iterator value
 */
    StringEnumerationReader iterator() {
        return new StringEnumerationReader(interfaces.keys());
    }

/**
 * Collect the available interfaces into the constant pool for writing.
 *
 * @param  p  
 */
    public void collectConstants(ConstantPoolBuilder p) {
        StringEnumerationReader i = this.iterator();

        while (i.hasNext())
            p.putClass(i.nextString());
    }

/**
 * Remove an interface from the table
 *
 * @param  s  
 */
    public void remove(String s) {
        interfaces.remove(s);
    }

/**
 * Write the interface table.
 *
 * @param  c          
 * @param  p          
 * @exception  IOException  
 */
    public void write(DataOutputStream c, ConstantPoolBuilder p) throws IOException {
        StringEnumerationReader i = this.iterator();

        c.writeShort(interfaces.size());

        while (i.hasNext()) {
            c.writeShort(p.addClass(i.nextString()));
        }
    }
    
}
