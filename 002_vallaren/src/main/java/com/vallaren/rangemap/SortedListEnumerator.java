/*
 * Enumerates a SortedList by index and reads the list's live size and array on each call. Elements
 * added or removed during enumeration are therefore seen or skipped by position.
 */
package com.vallaren.rangemap;

import java.util.Enumeration;
import java.util.NoSuchElementException;

class SortedListEnumerator
    implements Enumeration {


SortedListEnumerator(SortedList sortedlist) {
  list = sortedlist;
}

public boolean hasMoreElements() {
  return index < SortedList.sizeOf(list) ? true : false;
}

public Object nextElement() {
  synchronized (list) {
    // Holding the list's monitor, which its synchronized methods also use, keeps size and array
    // consistent while one element is read. Running off the end throws NoSuchElementException.
    if (index < SortedList.sizeOf(list)) {
      Object aobj[] = SortedList.elementsOf(list);
      return aobj[index++];
    }
  }
  throw new NoSuchElementException(decode(""));
}

int index;
private SortedList list;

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
