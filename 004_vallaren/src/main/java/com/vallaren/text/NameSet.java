package com.vallaren.text;

import com.vallaren.checksum.DictionaryHashtable;

/**
 * <code>NameSet</code> is a hash table of keys to values.
 */
public class NameSet extends DictionaryHashtable
{
  public boolean contains(Object key) { return containsKey(key); }
}
