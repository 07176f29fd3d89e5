/*
 * Enumerates an array from its last slot to its first, skipping null slots and slots holding the
 * object returned by DictionaryHashtable.newSentinel. index points at the next candidate slot.
 * Setting elements to null marks the end. hasMoreElements may move index past skipped slots, so a
 * following nextElement takes the found slot directly.
 */
package com.vallaren.util;

import com.vallaren.checksum.DictionaryHashtable;

import java.util.Enumeration;
import java.util.NoSuchElementException;

class ReverseEnumeration implements Enumeration {
  private Object[] elements;
  private int index;
  private Object marker;

  public boolean hasMoreElements() {
    if (elements == null) {
      return false;
    } else if ((elements[index] != null) && (elements[index] != marker)) {
      return true;
    } else {
      do {
        // The post-decrement tests the old index, so reaching slot 0 without finding a live
        // element ends the enumeration.
        if (index-- <= 0) {
          elements = null;
          return false;
        }
      } while ((elements[index] == null) || (elements[index] == marker));
      return true;
    }
  }

  public Object nextElement() {
    if (elements == null) {
      throw new NoSuchElementException();
    } else if ((elements[index] != null) && (elements[index] != marker)) {
      // Taking a live element from slot 0 leaves index at -1, so elements is cleared.
      Object element = elements[index--];
      if (index < 0) elements = null;
      return element;
    } else {
      do {
        if (index-- <= 0) {
          elements = null;
          throw new NoSuchElementException();
        }
      } while ((elements[index] == null) || (elements[index] == marker));
      Object element = elements[index--];
      if (index < 0) elements = null;
      return element;
    }
  }

  public ReverseEnumeration(Object[] arrayElements) {
    elements = arrayElements;
    // An empty array gives index -1, so the enumeration starts already finished.
    index = elements.length - 1;
    if (index < 0) elements = null;
    marker = DictionaryHashtable.newSentinel();
  }
}
