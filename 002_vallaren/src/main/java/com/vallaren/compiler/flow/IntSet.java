package com.vallaren.compiler.flow;

import java.util.Hashtable;

/**
 * Set of integers.
 */
public class IntSet
{
  /**
   * Used for its keys only; every value is an empty string.
   */
  private Hashtable members;
  private boolean frozen = false;
  public IntSet add(int position)
  {
    members.put(new Integer(position), "");
    return this;
  }
  /**
   * Sets the flag that isFrozen reports, and returns this for chaining.
   */
  public IntSet freeze()
  {
    this.frozen = true;
    return this;
  }
  public boolean contains(int position)
  {
    return members.containsKey(new Integer(position));
  }

  /**
   * Indicates whether this set has been frozen.
   * @return true once {@link #freeze()} has been called.
   */
  public boolean isFrozen() { return frozen; }
  public IntSet()
  {
    members = new Hashtable();
  }
}
