/*
 * Enumerates the keys of a RecordTable's Hashtable, captured at construction, and returns each one
 * as a RecordBase.
 */
package com.vallaren.classfile;

import java.util.Enumeration;

class RecordTableIterator implements RecordIterator {
    private Enumeration keys;

    private RecordTable table;

    @Override
	public boolean hasNext() {
        return keys.hasMoreElements();
    }

    @Override
	public RecordBase next() {
        return (RecordBase) keys.nextElement();
    }

    RecordTableIterator(RecordTable table) {
        this.table = table;
        keys = RecordTable.getItems(table).keys();
    }
}
