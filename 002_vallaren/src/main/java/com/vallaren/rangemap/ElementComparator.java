/*
 * Ordering contract used by SortedList: return negative, zero or positive as a sorts before, with
 * or after b.
 */
package com.vallaren.rangemap;

public interface ElementComparator {

  public int compare(Object a, Object b);
  
}
