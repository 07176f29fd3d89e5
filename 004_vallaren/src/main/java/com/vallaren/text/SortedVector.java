package com.vallaren.text;

import com.vallaren.rangemap.Sorter;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * <code>SortedVector</code> allows you to keep the contents of the container sorted
 * according to a specified <code>Comparator</code>. Only one <code>Comparator</code>
 * can be used with the <code>SortedVector</code> at any one time.
 */

public class SortedVector implements Cloneable
{
	/**
	 * <code>Comparator</code> used to sort the elements in the container
	 */
  private Comparator comparator;
  /** Number of elements currently in the container */
  private int size;
  /** Container of elements */
  private Object[] elements;

  static int getSize(SortedVector v) { return v.size; }
  static Object[] getElements(SortedVector v) { return v.elements; }
  
  /**
   * Inserts an object into the vector.
   * 
   * @param obj the object to insert
   * @return int  -  the index in the vector where <code>obj</code> was inserted.
   */
  public synchronized int insertSorted(Object obj)
  {
    // Optimized binary search
    Object s[] = elements;
    int len = size;
    if (len == 0)
    {
      insertAt(obj, 0);
      return 0;
    }
    int lo = 0;
    int hi = len - 1;
    while (lo < hi)
    {
      int mid = lo + (hi - lo) / 2;
      Object obj1 = s[mid];
      if (comparator.compare(obj1, obj) < 0)
      {
        lo = mid + 1;
      }
      else
      {
        hi = mid;
      }
    }
    Object obj2 = s[lo];
    if (comparator.compare(obj2, obj) < 0)
    {
      lo++;
    }

    insertAt(obj, lo);
    return lo;
  }

  /**
   * Creates a clone of this vector.
   *
   * @return <code>Object</code> which is the clone.
   */
  public synchronized Object clone()
  {
    try
    {
      SortedVector sortedvector = (SortedVector)super.clone();
      sortedvector.elements = new Object[size];
      System.arraycopy(elements, 0, sortedvector.elements, 0, size);
      return sortedvector;
    }
    catch (CloneNotSupportedException _ex)
    {
      throw new InternalError(unscramble(""));
    }
  }

  /**
   * Copies the elements in the vector into the array passed.
   *
   * @param     array  array to receive data.
   */
  public synchronized void copyInto(Object array[])
  {
    System.arraycopy(elements, 0, array, 0, size);
  }

  /**
   * Returns the element at <code>index</code>
   *
   * @param     int  index of the element desired.
   * @return    Object element at <code>index</code>
   */
  public synchronized Object elementAt(int index)
  {
    if (index >= size)
    {
      throw new ArrayIndexOutOfBoundsException(index + unscramble("") + size);
    }
    try
    {
      return elements[index];
    }
    catch (ArrayIndexOutOfBoundsException arrayindexoutofboundsexception)
    {
      throw new ArrayIndexOutOfBoundsException(index + unscramble(""));
    }
  }

  /**
   * Returns an <code>Enumeration</code> for this vector.
   * @return Enumeration  -  an enumeration of this vector.
   */
  public Enumeration elements()
  {
    return new SortedVectorEnumerator(this);
  }

  /**
   * Ensures that the capacity of the <code>Vector</code> is at least
   * <code>size</code>. If not, the <code>Vector</code> capacity is grown to at
   * least <code>size</code> elements. If the current capacity is already
   * <code>size</code> or more then no action is taken.
   *
   * @param size The number of elements desired for this <code>Vector</code>
   */
  public synchronized void ensureCapacity(int size)
  {
    if (elements.length < size)
    {
      grow(size);
    }
  }

  /**
   * Grows the <code>Vector</code> capacity to at least
   * <code>size</code> elements, doubling it where that is enough.
   *
   * @param size The number of elements desired in this <code>Vector</code>
   */
  private void grow(int size)
  {
    int newsize = elements.length * 2;
    if (newsize < size) newsize  = size;
    Object[] newelements = new Object[newsize];
    System.arraycopy(elements, 0, newelements, 0, this.size);
    elements = newelements;
  }


  /**
   * Sorts the list using the installed comparator.
   */
  public void sort()
  {
    snapshot();
    Sorter.sort(elements, comparator);
  }

  /**
   * Gets first element in the container.
   * @return the first element of the container.
   */
  public synchronized Object firstElement()
  {
    if (size == 0)
    {
      throw new NoSuchElementException();
    }
    return elements[0];
  }


  /**
   * Gets an element matching the specified object using the comparator.
   * @see #find
   *
   * @return an element matching the object specified, or <TT>null</TT> if
   * no element matches it.  This return value can only be <TT>null</TT> if
   * no objects in the container have zero comparison value with <TT>obj</TT>.
   */
  public synchronized Object get(Object obj)
  {
    // Do a binary search over the sorted array.
    int foundIndex = find(obj);
    if (foundIndex >= 0)
    {
      return elementAt(foundIndex);
    }
    return null;
  }

  /**
   * Returns the index of an element matching the specified object.
   * <P>
   *
   * @return the index of the element matching <TT>obj</TT>, or -1 if no such
   * element is in the container.
   */
  public synchronized int find(Object obj)
  {
    // Optimized binary search
    Object s[] = elements;
    int len = size;
    if (len == 0)
    {
      return -1;
    }
    int lo = 0;
    int hi = len - 1;
    while (lo < hi)
    {
      int mid = lo + (hi - lo) / 2;
      Object obj1 = s[mid];
      if (comparator.compare(obj1, obj) < 0)
      {
        lo = mid + 1;
      }
      else
      {
        hi = mid;
      }
    }
    if (comparator.compare(s[lo], obj) == 0)
    {
      return lo;
    }
    return -1;
  }

  /**
   * Inserts <code>object</code> into the vector at the specified position.
   */
  private void insertAt(Object object, int index)
  {
    int newcount = size + 1;

    if (index >= newcount)
    {
      throw new ArrayIndexOutOfBoundsException(index + unscramble("") + size);
    }

    if (newcount > elements.length)
    {
      grow(newcount);
    }
    // this could be an expensive operation
    System.arraycopy(elements, index, elements, index + 1, size - index);
    elements[index] = object;
    size++;
  }

  /**
   * Gets the last element in the container.
   * @return the last element of the container.
   */
  public synchronized Object lastElement()
  {
    if (size == 0)
    {
      throw new NoSuchElementException();
    }
    return elements[size - 1];
  }

  /**
   * Constructs a sorted vector for the <CODE>comparator</CODE>.
   */
  public SortedVector(Comparator comparator, int capacity)
  {
    this.comparator =  comparator;
    this.elements   =  new Object[capacity];
    this.size = 0;
  }

  /**
   * Constructs a sorted vector for the <CODE>comparator</CODE>,
   * with the elements specified in <CODE>initialElements</CODE>.
   */
  public SortedVector(Comparator comparator, Object initialElements[])
  {
    this.comparator = comparator;
    this.size       = initialElements.length;
    elements        = new Object[size];
    System.arraycopy(initialElements, 0, elements, 0, size);
    resort();
  }

  /**
   * Constructs a sorted vector for the <CODE>comparator</CODE>.
   */
  public SortedVector(Comparator comparator)
  {
    this(comparator, 10);
  }

  /**
   * Returns the first occurrence of obj (using == for comparison).
   * @param obj the object to look for.
   * @return the index of <TT>obj</TT> in the container, using identity test
   * (==), or -1 if no such object is present.
   */
  public synchronized int identityIndexOf(Object obj)
  {
    Object s[] = elements;
    int size = this.size;
    for (int i = 0; i < size; i++)
    {
      if (s[i] == obj)
      {
        return i;
      }
    }
    return -1;
  }

  /**
   * Clears the vector.
   */
  public synchronized void clear()
  {
    for (int i = 0; i < size; i++)
    {
      elements[i] = null;
    }
    size = 0;
  }

  /**
   * Removes the specified object.
   */
  public synchronized void remove(Object obj)
  {
    int i = find(obj);
    if (i != -1)
    {
      removeAt(i);
    }
  }

  /**
   * Removes the element at the specified position.
   */
  public synchronized void removeAt(int index)
  {
    if (index >= size)
    {
      throw new ArrayIndexOutOfBoundsException(index + unscramble("") + size);
    }

    if (index < 0)
    {
      throw new ArrayIndexOutOfBoundsException(index);
    }
    int j = (size - index) - 1;
    if (j > 0)
    {
      System.arraycopy(elements, index + 1, elements, index, j);
    }
    size--;
    elements[size] = null;
  }

  /**
   * Resorts the elements array using <code>comparator</code>.
   */
  private void resort()
  {
    Sorter.sort(elements, comparator);
  }

  /**
   * Set the comparator used by this vector.
   */
  public synchronized void setComparator(Comparator comparator)
  {
    snapshot();
    this.comparator = comparator;
    resort();
  }

  /**
   * Sets the size to be the number supplied. This method can
   * be used to expand and truncate the vector.
   */
  public synchronized void setSize(int size)
  {
    if (size <= this.size || size <= elements.length)
    {
      for (int size2 = size; size2 < this.size; size2++)
      {
        elements[size2] = null;
      }
    }
    else
    {
      ensureCapacity(size);
    }
    this.size = size;
  }

  public int size()
  {
    return size;
  }

  /**
   * Stringifies the vector.
   */
  public synchronized String toString()
  {
    int max = size() - 1;
    StringBuffer stringbuffer = new StringBuffer();
    Enumeration enumeration = elements();
    stringbuffer.append("");

    for (int i = 0; i <= max; i++)
    {
      stringbuffer.append(enumeration.nextElement().toString());
      if (i < max)
      {
        stringbuffer.append("");
      }
    }

    stringbuffer.append("");
    return stringbuffer.toString();
  }

  /**
   * Copies the current elements into a temporary array that is then discarded.
   */
  public synchronized void snapshot()
  {
    Object tempArray[] = new Object[size];
    System.arraycopy(elements, 0, tempArray, 0, size);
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
