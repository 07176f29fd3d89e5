/*
 * Keeps FieldInfo entries in a Hashtable with each entry as its own key, so entries equal under
 * equals and hashCode collapse to one; it lets them register constants and writes a count followed
 * by each entry.
 */
package com.vallaren.classfile;

import com.vallaren.classfile.constant.ConstantPool2;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

class EntryTable {
  private Hashtable items = new Hashtable();

  static Hashtable getItems(EntryTable table) {
    return table.items;
  }

  void addEntry(FieldInfo item) {
    items.put(item, item);
  }

  FieldCursor iterator() {
    return new EntryTableIterator(this);
  }

  void apply(ConstantPool2 cp) {
    FieldCursor e = iterator();
    while (e.hasNext()) {
      FieldInfo m = e.next();
      m.addConstants(cp);
    }
  }

  void removeEntry(FieldInfo entry) {
    items.remove(entry);
  }

  /**
   * The count goes out as a 16-bit value before the entries.
   */
  void write(DataOutputStream stream, ConstantPool2 cp) throws IOException {
    int size = items.size();
    stream.writeShort(size);
    FieldCursor e = iterator();
    while (e.hasNext()) {
      FieldInfo entry = e.next();
      entry.write(stream, cp);
    }
  }
}
