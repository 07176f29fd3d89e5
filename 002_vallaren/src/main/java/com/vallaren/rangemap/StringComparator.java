/*
 * Orders strings by comparing UTF-16 chars in turn and returning the first difference. When one
 * string is a prefix of the other, the shorter sorts first, so "ab" against "abc" gives -1.
 */
package com.vallaren.rangemap;

public class StringComparator implements com.vallaren.rangemap.ElementComparator {
	public int compare(Object x, Object y) {
		String u = (String) x;
		String v = (String) y;
		int lxu = u.length();
		int lxv = v.length();
		int m = Math.min(lxu, lxv);

		for (int i = 0; i < m; i++) {
			char xi = u.charAt(i);
			char xj = v.charAt(i);
			int xji = xi - xj;
			if (xji != 0) {
				return xji;
			}
		}
		return lxu - lxv;
	}
}
