package com.vallaren.util;

import com.vallaren.rangemap.Sorter;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * A list whose elements are kept in a certain order.  The order of its
 * elements is determined by the {@link ObjectComparator ObjectComparator}
 * specified when instances of this class are created.
 * <p>
 *
 * The order can be changed at any time using the {@link #setComparator
 * setComparator} method; the list will be resorted with the new ordering.
 * <p>
 *
 * Most methods of SortedList are synchronized on the list itself.
 */
public class SortedList implements Cloneable {
	private int size;

	static int sizeOf(SortedList sl) {
		return sl.size;
	}

	/** The elements of the list.  The first element of this list has the
	 * index 0, the second 1, etc. */
	private Object elements[];

	static Object[] elementsOf(SortedList sl) {
		return sl.elements;
	}

	/** The comparator used to determine the list element order. */
	private ObjectComparator comparator;

	/**
	 * Builds a sorted list.
	 *
	 * @param c			the comparator used to generate list order
	 * @param initialCapacity		the initial capacity of the list
	 */
	public SortedList(ObjectComparator c, int initialCapacity) {
		super();

		comparator = c;
		elements = new Object[initialCapacity];
		size = 0;
	}

        /**
	 * Builds a sorted list containing the given objects.
	 *
         * @param c                      the comparator used to generate list order
         * @param objects          the objects to add to the list
         */
        public SortedList(ObjectComparator c, Object[] objects) {
                super();

                comparator = c;
                elements = new Object[size = objects.length];

		System.arraycopy(objects, 0, elements, 0, size);

                resort();
        }

	/**
	 * Builds a sorted list of a default capacity of ten objects.
	 *
	 * @param c			the comparator used to generate list order
	 */
	public SortedList(ObjectComparator c) {
		this(c, 10);
	}


	/**
	 * Inserts an object at the position given by the list order.
	 *
	 * @param o			the object to add
	 */
	public void addSorted(Object o) {
		Object a[] = elements;
		int len = size;

		if (len == 0)
			insertAt(o, 0);
		else {
			int low = 0;
			int high = len - 1;
			while (low < high) {
				int mid = low + (high - low) / 2;
				if (comparator.compare(a[mid], o) < 0)
					low = mid + 1;
				else
					high = mid;
			}
			if (comparator.compare(a[low], o) < 0)
				low += 1;

			insertAt(o, low);
		}
	}

	/**
	 * Clears the list, that is, empties it of all its objects.
	 */
	public synchronized void clear() {
		for (int i = 0; i < size; i++)
			elements[i] = null;

		size = 0;
	}

	/**
	 * Returns a shallow copy of the list.  The copy has its own
	 * array holding the same element references.
	 *
	 * @return			a copy of the list
	 */
	public synchronized Object clone() {
		try {
			SortedList sl = (SortedList) super.clone();
			sl.elements = new Object[size];
			System.arraycopy(elements, 0, sl.elements, 0, size);
			return sl;
		} catch (CloneNotSupportedException cnse) {
			// this should never happen
			throw new InternalError(textOf(""));
		}
	}

    /**
     * Copies all of the elements in this list into the specified array. This
     * array must be long enough to hold all the elements in this list.
     *
     * @param a the destination array.
     */
	public synchronized void copyTo(Object a[]) {
		System.arraycopy(elements, 0, a, 0, size);
	}

	/**
	 * If possible, returns the object associated with a specified index.
	 *
	 * @param index			the index of the object to get
	 * @return				the object at that index
	 * @exception ArrayIndexOutOfBoundsException	if index is out of bounds
	 */
	public synchronized Object get(int index) {
		if (index >= size) {
			throw new ArrayIndexOutOfBoundsException(index + textOf("") + size);
		}

		try {
			return elements[index];
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			// reached for negative indexes
			throw new ArrayIndexOutOfBoundsException(index + textOf(""));
		}
	}

	/**
	 * Returns an enumeration for the elements in this list.
	 *
	 * @return			an enumeration for the list
	 */
	public Enumeration elements() {
		return new SortedListEnumerator(this);
	}

	/**
	 * Makes sure this list's <code>elements</code> array
	 * is at least as big as the specified value.
	 *
	 * @param minSize		the minimum allowed capacity for the list
	 */
	public synchronized void ensureCapacity(int minSize) {
		int currentSize = elements.length;

		if (currentSize < minSize)
			grow(minSize);
	}

	/**
	 * Let the object array use to store the elements expand.
	 * This is an auxiliary method which is called whenever
	 * the <code>elements</code> array becomes too small.
	 * In this case, a new array is allocated that is twice
	 * as large as the previous one, and the contents of the
	 * old array are copied into the new array.
	 * <p>
	 *
	 * If the <code>minSize</code> value is specified, the new
	 * array must have at least that many elements.
	 *
	 * @param minSize		the minimum capacity of the new array,
	 *				specify <code>-1</code> if no minimum
	 *				capacity should be considered
	 */
	private void grow(int minSize) {
		int alloc = elements.length * 2;

		if (alloc < minSize)
			alloc = minSize;

		Object newArray[] = new Object[alloc];
		System.arraycopy(elements, 0, newArray, 0, size);
		elements = newArray;
	}

	/**
	 * Sorts this list using the current comparator.
	 */
	public void sort() {
		trimToSize();
		Sorter.sort(elements, comparator);
	}

	/**
	 * Returns the first element from the sorted list.
	 *
	 * @exception NoSuchElementException	if the list is empty
	 */
	public synchronized Object first() {
		if (size == 0) {
			throw new NoSuchElementException();
		}

		return elements[0];
	}

	/**
	 * Returns the list element equal to the given object.
	 *
	 * @param o			the object to search for
	 * @return			the equal object, or
	 *				<code>null</code> if not found
	 */
	public synchronized Object find(Object o) {
		int idx;

		if ((idx = indexOf(o)) >= 0)
			return get(idx);
		else
			return null;
	}


	/**
	 * Returns the index of a specified object in the list, or -1
	 * if the object is not present.
	 *
	 * @param o			the object to get the index for
	 * @return			the object's index, or -1 if not present
	 */
	public synchronized int indexOf(Object o) {
		Object a[] = elements;
		int len = size;

		if (len == 0)
			return -1;

		int low = 0;
		int high = len - 1;
		while (low < high) {
			int mid = low + (high - low) / 2;
			if (comparator.compare(a[mid], o) < 0)
				low = mid + 1;
			else
				high = mid;
		}

		if (comparator.compare(a[low], o) == 0)
			return low;
		else
			return -1;

	}

	/**
	 * Inserts an object at the specified position.
	 *
	 * @param o			the object to add
	 * @param index			the position at which to add the object
	 * @exception ArrayIndexOutOfBoundsException	if index is larger than size
	 */
	private synchronized void insertAt(Object o, int index) {
		int l1 = size + 1;

		if (index >= l1) {
			throw new ArrayIndexOutOfBoundsException(index + textOf("") + size);
		}

		if (l1 > elements.length)
			grow(l1);

		System.arraycopy(elements, index, elements, index + 1, size - index);

		elements[index] = o;
		size += 1;
	}

	/**
	 * Returns the last element from the sorted list.
	 *
	 * @exception NoSuchElementException	if the list is empty
	 */
	public synchronized Object last() {
		if (size == 0) {
			throw new NoSuchElementException();
		}

		return elements[size - 1];
	}


	/**
	 * Removes an object from this list.
	 * If the object is found in this list, each component
	 * in the list with an index greater or equal to the
	 * object's index is shifted downward to have an index
	 * one smaller than the value it had previously.
	 *
	 * @param		o   the component to be removed.
	 */
	public synchronized void remove(Object o) {
                int idx;

                if ((idx = indexOf(o)) != -1)
                        removeAt(idx);
        }

	/**
	 * Removes the object at a specified index from this list.
	 * Each component in this list with an index greater or
	 * equal to the specified <code>index</code> is shifted
	 * downward to have an index one smaller than the value
	 * it had previously.
	 *
	 * @param		index the index of the object to remove
	 * @exception ArrayIndexOutOfBoundsException	if <code>index</code> is out of bounds
	 */
	public synchronized void removeAt(int index) {
		int numMoved;

		if (index >= size) {
			throw new ArrayIndexOutOfBoundsException(index + textOf("") + size);
		}

		if (index < 0) {
			throw new ArrayIndexOutOfBoundsException(index);
		}

		numMoved = size - index - 1   ;

		if (numMoved > 0)
			System.arraycopy(elements, index + 1, elements, index, numMoved);

		size -= 1;
		elements[size] = null;
	}

	/**
	 * Sorts the sorted list.
	 */
	private void resort() {
		Sorter.sort(elements, comparator);
	}

	/**
	 * Changes the comparator used to guide the list's order.  The list gets
	 * sorted again.
	 * @param newComparator		the new <code>ObjectComparator</code> object
	 * 				to sort the list's elements by
	 */
	public synchronized void setComparator(ObjectComparator newComparator) {
		trimToSize();
		comparator = newComparator;
		resort();
	}

	/**
	 * Sets the size of this list.
	 *
	 * <p>
	 *
	 * If the new size is bigger than the list's current size,
	 * empty slots will be added; if it is smaller, elements
	 * will be removed.
	 *
	 * @param newSize		the new size
	 */
	public synchronized void setSize(int newSize) {
		if (newSize > size && newSize > elements.length)
			ensureCapacity(newSize);
		else
			for (int i = newSize; i < size; i++)
				elements[i] = null;

		this.size = newSize;
	}

	/**
	 * Returns the list's size.
	 *
	 * @return			the size
	 */
	public int size() {
		return size;
	}

	/**
	 * Returns a string representation of list.
	 * Elements are delimited by a separator.
	 *
	 * @return			the list's string representation
	 */
	public synchronized String toString() {
		int last = size() - 1;
		StringBuffer buf = new StringBuffer();
		Enumeration e = elements();
		String separator = "";

		buf.append("");
		for (int i = 0; i <= last; i++) {
			buf.append(e.nextElement().toString());
			if (i < last)
				buf.append(separator);
		}
		buf.append("");

		return buf.toString();
	}

	/**
	 * Releases the memory that is not used by the list.
	 * If the capacity of this list is larger than its size,
	 * the contents of this list are copied to a new array with
	 * a length equal to the list's size.
	 */
	public synchronized void trimToSize() {
		Object temp[] = new Object[size];
		System.arraycopy(elements, 0, temp, 0, size);
		elements = temp;
	}

	/**
	 * Decodes text hidden by a simple substitution cipher.
	 */
	private static String textOf(String text) {
		char plain[] = text.toCharArray();
		char key[] = "".toCharArray();
		int c, i, n, k, kl;

		n = plain.length;
		kl = key.length;
		for (i = 0; i < n; i++) {
			k = i % kl;
			if ((c = plain[i] - key[k]) <= 0)
				c += 127;
			plain[i] = (char)c;
		}

		return new String(plain);
	}
}
