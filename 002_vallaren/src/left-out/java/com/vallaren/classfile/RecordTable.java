/*
 * Holds attribute records in a Hashtable keyed by the record itself, so duplicates by equals
 * collapse and order is not insertion order; it hands each record the pool through writeKey and
 * writes a 16-bit count followed by each record.
 */
package com.vallaren.classfile;

import com.vallaren.classfile.attribute.Attribute;
import com.vallaren.classfile.code.PositionCalculator;
import com.vallaren.classfile.constant.ConstantPool2;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class RecordTable {
    private Hashtable items = new Hashtable();

    public void addRecord(RecordBase item) {
        items.put(item, item);
    }

    public RecordIterator iterator() {
        return new RecordTableIterator(this);
    }

    /**
     * Runs during constant registration, so writeKey gives each record the pool before any record
     * is written.
     */
    public void apply(ConstantPool2 cp) {
        RecordIterator e = iterator();
        while (e.hasNext()) {
            RecordBase r = e.next();
            r.writeKey(cp);
        }
    }

    public void removeRecord(RecordBase record) {
        items.remove(record);
    }

    public void write(DataOutputStream stream,
                      ConstantPool2 cp)
                      throws IOException {
        RecordIterator e = iterator();
        stream.writeShort(items.size());
        while (e.hasNext()) {
            RecordBase r = e.next();
            r.write(stream, cp);
        }
    }

    /**
     * Like write, but casts every record to Attribute and passes the PositionCalculator along; a
     * record that is not an Attribute throws ClassCastException.
     */
    public void writeWith(DataOutputStream stream, ConstantPool2 cp, PositionCalculator mark) throws IOException {
        RecordIterator e = iterator();
        stream.writeShort(items.size());
        while (e.hasNext()) {
            Attribute r = (Attribute) e.next();
            r.write(stream, cp, mark);
        }
    }

    static Hashtable getItems(RecordTable t) {
        return t.items;
    }
}
