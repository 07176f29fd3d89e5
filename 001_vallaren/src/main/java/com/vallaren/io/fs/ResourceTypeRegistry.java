/*
 * Maps resource names to kinds, returning UNKNOWN_KIND for every name by default, and decides
 * whether a name denotes an archive.
 */
package com.vallaren.io.fs;

/**
 * Associates resource kinds with names and recognises archive names.
 */
public class ResourceTypeRegistry {
	public static final int UNKNOWN_KIND = 0;
	protected int getKind(String name) {
		return UNKNOWN_KIND;
	}
	protected boolean isArchiveName(String name) {
		if (name != null) {
			// Upper-casing first makes the suffix test ignore case; a null name is never an
			// archive.
			name = name.toUpperCase();
			return name.endsWith(unscramble("")) || name.endsWith(unscramble(""));
		} else {
			return false;
		}
	}
	// don't instantiate me!
	protected ResourceTypeRegistry() {
	}
	private static String unscramble(String s) {
		char[] p = s.toCharArray(), k = "".toCharArray();
		int n = p.length, kn = k.length;
		for (int i = 0; i < n; ++i) {
			int kp = i % kn;
			int c = p[i] - k[kp];
			if (c <= 0)
				c += 127;
			p[i] = (char) c;
		}
		return new String(p);
	}
}
