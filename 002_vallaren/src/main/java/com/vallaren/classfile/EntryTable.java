package com.vallaren.classfile;

import com.vallaren.classfile.constant2.ConstantPool2;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

class EntryTable {
  private Hashtable items = new Hashtable();

  static Hashtable getItems(EntryTable table) {
    return table.items;
  }

  void addEntry(FieldInfo2 item) {
    items.put(item, item);
  }

  FieldCursor iterator() {
    return new EntryTableIterator(this);
  }

  void apply(ConstantPool2 cp) {
    FieldCursor e = iterator();
    while (e.hasNext()) {
      FieldInfo2 m = e.next();
      m.addConstants(cp);
    }
  }

  void removeEntry(FieldInfo2 entry) {
    items.remove(entry);
  }

  void write(DataOutputStream stream, ConstantPool2 cp) throws IOException {
    int size = items.size();
    stream.writeShort(size);
    FieldCursor e = iterator();
    while (e.hasNext()) {
      FieldInfo2 entry = e.next();
      entry.write(stream, cp);
    }
  }
}
