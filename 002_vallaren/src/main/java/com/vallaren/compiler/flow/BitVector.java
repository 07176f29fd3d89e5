/*
 * Stores a set of non-negative integers as a boolean array indexed by value, where indices past
 * the end read as unset. set grows the array and changes this vector in place. copy, resize,
 * withAssigned and the static intersect and union always build a new vector and leave their inputs
 * alone. The two-input operations size their result to the longer input, so vectors of different
 * lengths combine directly.
 */
package com.vallaren.compiler.flow;

/**
 * Variable-length bit vector.
 */
public class BitVector implements Cloneable
{
  private boolean[] bits;
  /**
   * Negative or too-large indices return false instead of throwing, so a short vector behaves as
   * if padded with unset bits.
   */
  public boolean isSet(int index)
  {
    if (bits.length <= index) return false;
    if (index < 0) return false;
    return (bits[index]);
  }
  public BitVector copy()
  {
    BitVector result = new BitVector();
    result.bits = new boolean[bits.length];

    for (int i = 0; i < this.bits.length; i++)
    {
      result.bits[i] = this.bits[i];
    }

    return result;
  }
  // Returns a copy truncated or padded to the given size
  public BitVector resize(int sz)
  {
    BitVector result = new BitVector();

    if(sz <= 0)
    {
      // Avoid a negative array size
      result.bits = new boolean[0];
    }
    else
    {
      result.bits = new boolean[sz];
    }

    // Example: resizing a five-bit vector to 3 keeps bits 0 to 2, while resizing it to 8 keeps all
    // five and leaves bits 5 to 7 unset.
    if(bits.length < result.bits.length)
    {
      // copy all existing bits
      for(int i = 0; i < bits.length; i++)
      {
      	result.bits[i] = this.bits[i];
      }
    }
    else
    {
      // copy only the bits that fit
      for(int i = 0; i < result.bits.length; i++)
      {
      	result.bits[i] = this.bits[i];
      }
    }

    return result;
  }
  /**
   * Mutates this vector and returns it for chaining, and ignores a negative index.
   */
  public BitVector set(int index)
  {
    if (index < 0) return this;

    if (bits.length <= index)
    {
      boolean[] newBits;
      // double the size if that is enough
      if(2 * bits.length > index)
      {
        newBits = new boolean[2 * bits.length];
      }
      else
      {
        // otherwise grow just enough to hold the index
        newBits = new boolean[index + 1];
      }

      // Copy the old ones
      for (int i = 0; i < this.bits.length; i++)
      {
        newBits[i] = this.bits[i];
      }

      bits = newBits;
    }

    this.bits[index] = true;
    return this;
  }

  /**
   * Example: {0, 2} with length 3 intersected with {2, 4} with length 5 gives {2} with length 5;
   * the tail beyond the shorter input is unset.
   */
  public static BitVector intersect(BitVector one, BitVector two)
  {
    BitVector result = new BitVector();

    if(one.bits.length > two.bits.length)
    {
      result.bits = new boolean[one.bits.length];

      for(int i=0; i < two.bits.length; i++)
      {
        result.bits[i] = one.bits[i]&two.bits[i];
      }

      // rest is zero
      for (int i=two.bits.length; i < one.bits.length; i++)
      {
      	result.bits[i] = false;
      }
    }
    else
    {
      result.bits = new boolean[two.bits.length];

      for(int i=0; i < one.bits.length; i++)
      {
        result.bits[i] = one.bits[i]&two.bits[i];
      }

      // rest is zero
      for (int i=one.bits.length; i < two.bits.length; i++)
      {
      	result.bits[i] = false;
      }
    }

    return result;
  }

  /**
   * Sets every bit from 0 to size - 1, giving a full set that intersect can narrow. A negative
   * size throws NegativeArraySizeException.
   */
  public BitVector(int size)
  {
    bits = new boolean[size];

    for (int i = 0; i < size; i++)
    {
      bits[i] = true;
    }
  }

  public BitVector()
  {
    bits = new boolean[0];
  }

  public String toString()
  {
    String result = "{";
    int i;
    // Skips to the first set bit so the list has no leading comma. Example: bits false, true,
    // false, true print as "{1, 3}".
    for (i = 0; i < bits.length && !bits[i]; i++);

    if (i < bits.length)
    {
      result += i;
      for (int j = i + 1; j < bits.length; j++)
      {
        if (bits[j])
        {
          result += ", " + j;
        }
      }
    }

    return result + "}";
  }

  /**
   * Example: {1} with length 2 united with {3} with length 4 gives {1, 3} with length 4; the tail
   * is copied from the longer input.
   */
  public static BitVector union(BitVector one, BitVector two)
  {
    BitVector result = new BitVector();
    if(one.bits.length > two.bits.length)
    {
      result.bits = new boolean[one.bits.length];

      for(int i = 0; i < two.bits.length; i++)
      {
        result.bits[i] = one.bits[i]|two.bits[i];
      }

      // rest is copied
      for (int i=two.bits.length; i < one.bits.length; i++)
      {
      	result.bits[i] = one.bits[i];
      }
    }
    else
    {
      result.bits = new boolean[two.bits.length];

      for(int i = 0; i < one.bits.length; i++)
      {
        result.bits[i] = one.bits[i]|two.bits[i];
      }

      // rest is copied
      for (int i=one.bits.length; i < two.bits.length; i++)
      {
      	result.bits[i] = two.bits[i];
      }
    }

    return result;
  }
  // The names the checker steps use.
  public BitVector withAssigned(int index) { return copy().set(index); }
}
