package com.vallaren.text;

import com.vallaren.checksum.DictionaryHashtable;

/**
 * <code>NameSet</code> is a hash table of keys to values.
 */
public class NameSet extends DictionaryHashtable
{
  public NameSet() { super(); }

  public NameSet(int size) { super(size); }


}
