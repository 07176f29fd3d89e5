/*
 * Holds characters in a fixed array with a fill count; equality, hashing and reset act only on the
 * first length characters, leaving older contents in place.
 */
package com.vallaren.text;

public class CharArrayBuffer
{
  char[] chars;
  int length;

  public void append(char ch)
  {
    // The array never grows; appending beyond its capacity throws ArrayIndexOutOfBoundsException.
    chars[length++] = ch;
  }

  public boolean equals(Object o)
  {
  if (o instanceof CharArrayBuffer == false)
    {
      return false;
    }
    else
    {
      CharArrayBuffer oc = (CharArrayBuffer)o;
      if (length != oc.length)
      {
        return false;
      }
      else
      {
        for (int i=0; i<length; i++)
        {
          if (chars[i] != oc.chars[i])
          {
            return false;
          }
        }
        return true;
      }
    }
  }

  public void reset()
  {
    length = 0;
  }

  public int hashCode()
  {
    int j=0;
    // Only every second char is mixed in: for "abc", 97*39+99 gives 3882.
    for (int i=0; i<length; i+=2)
    {
      j = j*39+chars[i];
    }
    return j;
  }

  public CharArrayBuffer(int capacity)
  {
    chars = new char[capacity];
  }

  public CharArrayBuffer(String s)
  {
    length = s.length();
    chars = s.toCharArray();
  }

  public int getLength()
  {
    return length;
  }
}
