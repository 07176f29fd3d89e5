/*
 * Cursor over the keys of an ItemTable's Hashtable, taken when constructed, casting each to
 * MethodInfo.
 */
package com.vallaren.classfile;

import java.util.Enumeration;

class ItemTableIterator implements MethodCursor {
    private Enumeration keys;
    private ItemTable table;

    public boolean hasNext() {
        return keys.hasMoreElements();
    }

    public MethodInfo next() {
        return (MethodInfo) keys.nextElement();
    }

    protected ItemTableIterator(ItemTable table) {
        this.table = table;
        keys = ItemTable.getItems(table).keys();
    }
}
