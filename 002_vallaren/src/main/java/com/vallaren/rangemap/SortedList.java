/*
 * Keeps objects in an array ordered by an ElementComparator. add inserts each object at its
 * binary-searched position, and the capacity doubles as needed. indexOf, lookup and remove find
 * elements by comparator equality, not equals(). SortedListEnumerator reads the live size and
 * array through sizeOf and elementsOf under the list's own lock. The array and setComparator paths
 * sort once with Sorter, after which add keeps the order.
 */
package com.vallaren.rangemap;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class SortedList implements Cloneable {

  /** Inserts the specified object at its sorted position in the current list. */
  public void add(Object obj) {
    Object el[] = elements;
    int sz = size;
    if (sz == 0) {
      insertAt(obj, 0);
      return;
    }
    int count = 0;
    int i = sz - 1;
    Object el2;
    // Binary search for the first index whose element is not less than obj. The range stops at
    // size-1, so it ends on a candidate and never past the end.
    for (; count < i; el2 = el[i]) {
      int mid = count + (i - count) / 2;
      el2 = el[mid];
      if (comparator.compare(el2, obj) < 0)
        count = mid + 1;
      else
        i = mid;
    }

    // Covers obj sorting after every element. In [1, 3, 5], adding 4 ends the search at 2; 5 is
    // not less, so 4 goes at 2. Adding 6 also ends at 2, but 5 is less, so 6 goes at 3. Equal
    // objects land before existing equals.
    if (comparator.compare(el[count], obj) < 0)
      count++;
    insertAt(obj, count);
  }

  public synchronized Object clone() {
    try {
      SortedList sortedlist = (SortedList) super.clone();
      // The clone gets its own array trimmed to size, but it shares the element objects and the
      // comparator.
      sortedlist.elements = new Object[size];
      System.arraycopy(elements, 0, sortedlist.elements, 0, size);
      return sortedlist;
    } catch (CloneNotSupportedException clonenotsupportedexception) {
      throw new InternalError(decode(""));
    }
  }

  public synchronized void copyTo(Object[] objectarray) {
    System.arraycopy(elements, 0, objectarray, 0, size);
  }

  public synchronized Object get(int i) {
    if (i >= size)
      throw new ArrayIndexOutOfBoundsException(i + decode("") + size);
    // Negative indexes pass the size check, fail on the array access and are rethrown here.
    try {
      return elements[i];
    } catch (ArrayIndexOutOfBoundsException arrayindexoutofboundsexception) {
      throw new ArrayIndexOutOfBoundsException(i + decode(""));
    }
  }

  /** Returns an enumeration of the elements in the current list. */
  public Enumeration elements() {
    return (new SortedListEnumerator(this));
  }

  public synchronized void ensureCapacity(int i) {
    if (elements.length < i) {
      grow(i);
    }
  }

  private void grow(int i) {
    // Capacity doubles, or jumps straight to i when doubling is not enough. For a zero-length
    // array, 0 doubled is 0, so j becomes i.
    int j = elements.length * 2;
    if (j < i)
      j = i;
    Object newelements[] = new Object[j];
    System.arraycopy(elements, 0, newelements, 0, size);
    elements = newelements;
  }

  public void sort() {
    // snapshot first trims the array to exactly size slots, so Sorter.sort sees no unused null
    // slots. Later adds regrow the capacity.
    snapshot();
    Sorter.sort(elements, comparator);
  }

  /** Returns the first element in the list. */
  public synchronized Object first() {
    if (size == 0)
      throw new NoSuchElementException();
    else
      return elements[0];
  }

  /**
   * Returns the first object matching the specified object in the current list,
   * otherwise null.
   */
  public synchronized Object lookup(Object obj) {
    int i = indexOf(obj);
    if (i >= 0)
      return get(i);
    else
      return null;
  }

  /**
   * Returns the index of the specified object in the current list, otherwise
   * -1.
   */
  public synchronized int indexOf(Object obj) {
    Object el[] = elements;
    int i = size;
    if (i == 0)
      return -1;
    int count = 0;
    i--;
    Object el2;
    for (; count < i; el2 = el[i]) {
      int mid = count + (i - count) / 2;
      el2 = el[mid];
      if (comparator.compare(el2, obj) < 0)
        count = mid + 1;
      else
        i = mid;
    }

    // This runs the same lower-bound search as add, so only the first of several comparator-equal
    // elements is reported.
    if (comparator.compare(el[count], obj) == 0)
      return count;
    else
      return -1;
  }

  /** Insert a specified object at the specified position. */
  private synchronized void insertAt(Object obj, int i) {
    int j = size + 1;
    // Positions up to size are valid, with size itself meaning append. Shifting the tail one slot
    // right opens the gap at i.
    if (i >= j)
      throw new ArrayIndexOutOfBoundsException(i + decode("") + size);
    if (j > elements.length)
      grow(j);
    System.arraycopy(elements, i, elements, i + 1, size - i);
    elements[i] = obj;
    size++;
  }

  /** Returns the last element in the list. */
  public synchronized Object last() {
    if (size == 0)
      throw new NoSuchElementException();
    else
      return elements[size - 1];
  }

  public SortedList(ElementComparator ielementcomparator, Object arrayOfObject[]) {
    comparator = ielementcomparator;
    size = arrayOfObject.length;
    elements = new Object[size];
    System.arraycopy(arrayOfObject, 0, elements, 0, size);
    resort();
  }

  public SortedList(ElementComparator ielementcomparator) {
    this(ielementcomparator, 10);
  }

  public SortedList(ElementComparator ielementcomparator, int i) {
    comparator = ielementcomparator;
    elements = new Object[i];
    size = 0;
  }

  /** Removes all objects from the current list. */
  public synchronized void clear() {
    for (int i = 0; i < size; i++)
      elements[i] = null;

    size = 0;
  }

  /** Removes the first instance of the specified object in the list. */
  public synchronized void remove(Object obj) {
    int i = indexOf(obj);
    if (i != -1)
      removeAt(i);
  }

  public synchronized void removeAt(int i) {
    if (i >= size)
      throw new ArrayIndexOutOfBoundsException(i + decode("") + size);
    if (i < 0) {
      throw new ArrayIndexOutOfBoundsException(i);
    } else {
      // j elements follow i. They shift left by one, and the vacated last slot is nulled so the
      // array keeps no stale reference.
      int j = size - i - 1;
      if (j > 0)
        System.arraycopy(elements, i + 1, elements, i, j);
      elements[--size] = null;
      return;
    }
  }

  private void resort() {
    Sorter.sort(elements, comparator);
  }

  public synchronized void setComparator(
      ElementComparator ielementcomparator) {
    snapshot();
    comparator = ielementcomparator;
    resort();
  }

  public synchronized void setSize(int i) {
    // Shrinking nulls the dropped slots. Growing, within capacity or past it, exposes slots beyond
    // the old size as elements without sorting them.
    if (i <= size || i <= elements.length) {
      for (int j = i; j < size; j++)
        elements[j] = null;

    } else {
      ensureCapacity(i);
    }
    size = i;
  }

  public int size() {
    return size;
  }

  /** Returns a string representation of the current list. */
  public synchronized String toString() {
    int i = size() - 1;
    StringBuffer sb = new StringBuffer();
    Enumeration els = elements();

    sb.append("");

    for (int j = 0; j <= i; j++) {
      sb.append(els.nextElement().toString());
      if (j < i) {
        sb.append("");
      }
    }

    sb.append("");
    return sb.toString();
  }

  /**
   * Replaces the backing array with an exact-size copy. An enumerator partway through keeps
   * working because it fetches the array on each call.
   */
  public synchronized void snapshot() {
    Object copy[] = new Object[size];
    System.arraycopy(elements, 0, copy, 0, size);
    elements = copy;
  }

  /**
   * Package-level accessors for SortedListEnumerator, whose nextElement reads them while holding
   * the list's lock.
   */
  static int sizeOf(SortedList sortedlist) {
    return sortedlist.size;
  }

  static Object[] elementsOf(SortedList sortedlist) {
    return sortedlist.elements;
  }

  private int size;
  private ElementComparator comparator;
  private Object elements[];

  private static String decode(String s2) {
    char ac[] = s2.toCharArray();
    char s1[] = "".toCharArray();
    for (int i = 0, il = ac.length, j = 0, jl = s1.length; i < il; i++, j = (j+1) % jl) {
      int value = ac[i] - s1[j];
      if (value <= 0) {
        value += 127;
      }
      ac[i] = (char) value;
    }
    return (new String(ac));
  }

}
