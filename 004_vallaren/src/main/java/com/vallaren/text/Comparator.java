package com.vallaren.text;

public interface Comparator extends com.vallaren.rangemap.ElementComparator {
  /**
   * Compare two objects. Result is similar to <code>String</code> compareTo:<BR>
   * 0 if equal, +/- if after/before.
   *
   * @param obj1  first object
   * @param obj2  second object
   * @return after/before comparison
   */
  public int compare(Object obj1, Object obj2);

}
