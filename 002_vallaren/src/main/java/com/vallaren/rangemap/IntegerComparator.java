/*
 * Orders Integer objects numerically, returning -1, 0 or 1; the casts throw ClassCastException for
 * any other argument type.
 */
package com.vallaren.rangemap;

public class IntegerComparator implements ElementComparator {
	public int compare(Object x, Object y) throws ClassCastException {
		int i = ((Integer) x).intValue();
		int j = ((Integer) y).intValue();
		if (i < j) {
			return -1;
		} else if (i == j) {
			return 0;
		} else {
			return 1;
		}
	}
}
