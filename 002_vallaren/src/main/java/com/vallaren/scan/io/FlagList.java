/*
 * Keeps names and boolean flags in two parallel vectors that share indexes, so getName(i) and
 * getFlag(i) describe the entry added by the i-th add call. fireChanged calls refresh on the
 * listener symbol and does nothing while no listener is set.
 */
package com.vallaren.scan.io;

import com.vallaren.evaluator.ClassSymbol;

import java.util.Vector;

public class FlagList
{
  private ClassSymbol listener;
  private Vector names;
  private Vector flags;

  public FlagList()
  {
    names = new Vector();
    flags = new Vector();
  }

  public void setListener(ClassSymbol sym)
  {
    listener = sym;
  }

  public void add(String name, boolean flag)
  {
    names.addElement(name);
    flags.addElement(new Boolean(flag));
  }

  public String getName(int i)
  {
    return (String)names.elementAt(i);
  }

  public int size()
  {
    return names.size();
  }

  public boolean getFlag(int i)
  {
    return ((Boolean)flags.elementAt(i)).booleanValue();
  }

  public void fireChanged()
  {
    if (listener != null)
      listener.refresh();
  }
}
