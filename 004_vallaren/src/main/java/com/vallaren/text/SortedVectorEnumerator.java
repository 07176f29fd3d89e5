/*
 * Walks a SortedVector's element array by index, reading size and array through its static
 * accessors on each call rather than copying them, so changes made during the walk affect what
 * follows.
 */
package com.vallaren.text;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * This class maintains state for iterating through a SortedVector.
 */

class SortedVectorEnumerator implements Enumeration
{
  int index;
  private final SortedVector vector;

  public boolean hasMoreElements()
  {
    return index < SortedVector.getSize(vector);
  }

  public Object nextElement()
  {
    // Holding the vector's lock joins the size check and the read, so synchronized removals cannot
    // slip between them.
    synchronized(vector)
    {
      if (index < SortedVector.getSize(vector))
      {
        return SortedVector.getElements(vector)[index++];
      }
    }
    throw new NoSuchElementException(unscramble(""));
  }

  SortedVectorEnumerator(SortedVector vector)
  {
    this.vector = vector;
    index = 0;
  }

  private static String unscramble(String encoded)
  {
    char[] charArray = encoded.toCharArray();
    char[] keyArray = "".toCharArray();

    int l = charArray.length;
    int s = keyArray.length;
    for (int i=0; i<l; i++)
    {
      int k = i%s;
      int t = charArray[i]-keyArray[k];
      if (t <= 0)
      {
        t+=127;
      }
      charArray[i]=(char)t;
    }
    return new String(charArray);
  }
}
