package com.vallaren.rangemap;

import java.util.Enumeration;

/**
 * A class that represents an empty enumeration.
 */
public class EmptyEnumeration implements Enumeration {
	public boolean hasMoreElements() {
		return false;
	}

	/**
	 * Returns null, as the enumeration has no elements.
	 */
	public Object nextElement() {
		return null;
	}
}
