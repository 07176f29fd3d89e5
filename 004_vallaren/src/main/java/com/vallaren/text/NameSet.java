package com.vallaren.text;

import com.vallaren.checksum.DictionaryHashtable;

/**
 * <code>NameSet</code> is a hash table of keys to values.
 */
public class NameSet extends DictionaryHashtable
{
  public NameSet() { super(); }

  public NameSet(int size) { super(size); }

  public boolean contains(Object key) { return containsKey(key); }

  /** The marker of a removed entry in the table's slots (OffsetTable skips it). */
  static Object sentinel() { return newSentinel(); }
}
