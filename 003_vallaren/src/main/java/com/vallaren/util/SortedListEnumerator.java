package com.vallaren.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * An enumerator for a list whose elements are kept in a certain order.
 */
class SortedListEnumerator implements Enumeration {
	/** The index of the next element to return. */
	int index;

	/** The SortedList object over which to enumerate. */
	private final SortedList list;

	/**
	 * @return			whether there are elements left
	 *				to enumerate
	 */
	public boolean hasMoreElements() {
		return index < SortedList.sizeOf(list);
	}

	/**
	 * @return			the next element
	 */
	public Object nextElement() {
		synchronized (list) {
			if (index < SortedList.sizeOf(list))
				return SortedList.elementsOf(list)[index++];
		}

		throw new NoSuchElementException(textOf(""));
	}

	/**
	 * Creates a new enumerator for a sorted list.
	 *
	 * @param list		the list to enumerate
	 */
	SortedListEnumerator(SortedList list) {
		super();
		this.list = list;
		index = 0;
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
