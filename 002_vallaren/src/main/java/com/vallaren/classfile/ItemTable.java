package com.vallaren.classfile;

import com.vallaren.classfile.constant2.ConstantPool2;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

class ItemTable {
    private Hashtable items = new Hashtable();

    static Hashtable getItems(ItemTable table) {
        return table.items;
    }

    public void addItem(MethodInfo2 item) {
        items.put(item, item);
    }
    
    MethodCursor iterator() {
        return new ItemTableIterator(this);
    }
    
    public ItemTable() {
    }

    public void apply(ConstantPool2 constantPool) {
        MethodCursor e = iterator();
        while (e.hasNext()) {
            MethodInfo2 m = e.next();
            m.addConstants(constantPool);
        }
    }

    void removeItem(MethodInfo2 item) {
        items.remove(item);
    }

    public void write(DataOutputStream stream,
                      ConstantPool2 cp)
                      throws IOException {
        stream.writeShort(items.size());
        MethodCursor e = iterator();
        while (e.hasNext()) {
            MethodInfo2 meth = e.next();
            meth.write(stream, cp);
        }
    }
}
