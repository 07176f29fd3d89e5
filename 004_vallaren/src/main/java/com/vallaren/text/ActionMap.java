package com.vallaren.text;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <code>ActionMap</code> is a hash table of keys to values; besides the
 * <code>Hashtable</code> members it answers to the short names its users call.
 */
public class ActionMap extends Hashtable
{
  public ActionMap() { super(); }

  public ActionMap(int size) { super(size); }

  public Object fetch(Object key) { return get(key); }

  public Object store(Object key, Object value) { return put(key, value); }

  public boolean holds(Object key) { return containsKey(key); }

  public boolean isEmptyMap() { return isEmpty(); }

  public Enumeration entries() { return elements(); }

  public void reset() { clear(); }
}
