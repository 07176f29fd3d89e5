/*
 * Walks the keys of an EntryTable's Hashtable, enumerated once at construction, returning each as
 * a FieldInfo.
 */
package com.vallaren.classfile;

import java.util.Enumeration;

class EntryTableIterator implements FieldCursor {
  private Enumeration keys;

  private EntryTable table;

  protected EntryTableIterator(EntryTable table) {
    this.table = table;
    keys = EntryTable.getItems(table).keys();
  }

  public boolean hasNext() {
    return keys.hasMoreElements();
  }

  public FieldInfo next() {
    return (FieldInfo) keys.nextElement();
  }
}
