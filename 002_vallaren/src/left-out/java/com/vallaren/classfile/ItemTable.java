/*
 * Stores MethodInfo items in a Hashtable keyed by the item itself, so items equal under equals and
 * hashCode collapse to one and enumeration order is not insertion order.
 */
package com.vallaren.classfile;

import com.vallaren.classfile.constant.ConstantPool2;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

class ItemTable {
    private Hashtable items = new Hashtable();

    static Hashtable getItems(ItemTable table) {
        return table.items;
    }

    public void addItem(MethodInfo item) {
        items.put(item, item);
    }
    
    MethodCursor iterator() {
        return new ItemTableIterator(this);
    }
    
    public ItemTable() {
    }

    /**
     * Lets each item add the constants it needs to the pool, which has to happen before that pool
     * is written.
     */
    public void apply(ConstantPool2 constantPool) {
        MethodCursor e = iterator();
        while (e.hasNext()) {
            MethodInfo m = e.next();
            m.addConstants(constantPool);
        }
    }

    void removeItem(MethodInfo item) {
        items.remove(item);
    }

    /**
     * Writes the item count as a 16-bit short, then each item in enumeration order.
     */
    public void write(DataOutputStream stream,
                      ConstantPool2 cp)
                      throws IOException {
        stream.writeShort(items.size());
        MethodCursor e = iterator();
        while (e.hasNext()) {
            MethodInfo meth = e.next();
            meth.write(stream, cp);
        }
    }
}
