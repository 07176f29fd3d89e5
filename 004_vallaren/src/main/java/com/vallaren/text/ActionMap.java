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






}
