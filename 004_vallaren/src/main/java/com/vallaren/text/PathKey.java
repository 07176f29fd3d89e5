package com.vallaren.text;

import java.util.StringTokenizer;

/**
 * <code>PathKey</code> is an object whose value is the
 * list of parts of a path.
 */
public class PathKey {
	private String[] parts;

	/**
	 * Specification of the equals comparision for hashtable
	 * @param obj Object to compare against
	 * @return true if the objects are equal
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj instanceof PathKey) {
			String[] parts2 = ((PathKey) obj).parts;
			if (parts.length != parts2.length) {
				return false;
			}
			for (int i= parts.length-1; i >= 0; i--) {
				if (!parts[i].equals(parts2[i])) {
					return false;
				}
			}
			return true;
		}
		return false;
	}
	
	public String[] toArray() {
		String[] ret = new String[parts.length];
		System.arraycopy(parts, 0, ret, 0, parts.length);
		return ret;
	}

	/**
	 * Hash codes computation for hashtable
	 * @return the hash code for this objet
	 */
	public int hashCode() {
		switch (parts.length) {
			case 0:
				return 0;
			case 1:
				return parts[0].hashCode();
			case 2:
				return parts[0].hashCode() ^ parts[1].hashCode();
			default:
				return parts[0].hashCode()
					^ parts[parts.length/2].hashCode()
					^ parts[parts.length-1].hashCode();
		}
	}

	/**
	 * Creates a new <code>PathKey</code> instance.
	 *
	 * @param path path as a whitespace separated string
	 */
	public PathKey(String path) {
	  this(new StringTokenizer(path));
	}

	/**
	 * Create a new <code>PathKey</code> instance.
	 *
	 * @param path path, stringified
	 * @param delimStr delimeter use to split up path into parts
	 */
	public PathKey(String path, String delimStr) {
	  this(new StringTokenizer(path, delimStr));
	}

	/**
	 * Create a new <code>PathKey</code> instance.
	 *
	 * @param array array of parts of the path
	 */
	public PathKey(Object[] array) {
	  parts = new String[array.length];
		System.arraycopy(array, 0, parts, 0, array.length);
	}
	
	private PathKey(StringTokenizer tokens) {
	  parts = new String[tokens.countTokens()];
	  for(int i = 0; i < parts.length; i++){
	  	parts[i] = tokens.nextToken();
	  }
	}

}
