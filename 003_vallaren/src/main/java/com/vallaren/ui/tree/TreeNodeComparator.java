/*
 * Orders tree entries for sorted display: each entry is first ranked by kind through kindOf, and
 * entries of the same kind are compared by name with a collation comparator obtained once in the
 * constructor. Separators all compare equal, so their relative order is left to the sort.
 */
package com.vallaren.ui.tree;

import com.vallaren.document.ConfigFlag;
import com.vallaren.document.ConfigSeparator;
import com.vallaren.document.ConfigValue;
import com.vallaren.util.CollationComparator;
import com.vallaren.util.ObjectComparator;

class TreeNodeComparator implements ObjectComparator {

	private CollationComparator comparator;

	private final TreeBrowserPanel owner;

	public int compare(Object o1, Object o2) {
		int t1 = kindOf(o1);
		int t2 = kindOf(o2);
		// Different kinds compare by rank difference alone, e.g. a ConfigValue (1) against a
		// ConfigFlag (3) gives -2, so the value sorts first whatever the names.
		if (t1 != t2) {
			return t1 - t2;
		}
		switch (t1) {
		case 0: {
			TreeNodeWrapper3 n1 = (TreeNodeWrapper3) o1;
			TreeNodeWrapper3 n2 = (TreeNodeWrapper3) o2;
			return comparator.compare(
					TreeNodeWrapper3.getNode(n1).getName(),
					TreeNodeWrapper3.getNode(n2).getName());
		}

		case 1: {
			ConfigValue v1 = (ConfigValue) o1;
			ConfigValue v2 = (ConfigValue) o2;
			return comparator.compare(v1.getName(), v2.getName());
		}

		case 2: {
			ConfigSeparator s1 = (ConfigSeparator) o1;
			ConfigSeparator s2 = (ConfigSeparator) o2;
			// Separators have no name to compare, so any two are equal.
			return 0;
		}

		case 3: {
			ConfigFlag f1 = (ConfigFlag) o1;
			ConfigFlag f2 = (ConfigFlag) o2;
			return comparator.compare(f1.getName(), f2.getName());
		}

		}
		// Reached only if kindOf returns a rank outside 0 to 3, which its checks never do, since
		// it throws instead.
		throw new InternalError(decryptString(""));
	}

	// Sort rank of a tree entry: groups, values, separators, then flags.
	private int kindOf(Object object) {
		if (object instanceof TreeNodeWrapper3) {
			return 0;
		}
		if (object instanceof ConfigValue) {
			return 1;
		}
		if (object instanceof ConfigSeparator) {
			return 2;
		}
		if (object instanceof ConfigFlag) {
			return 3;
		} else {
			// Any other object type gets no rank and is rejected with an InternalError whose
			// message includes its class.
			throw new InternalError(decryptString("") + object.getClass());
		}
	}

	// Decodes an obfuscated literal by subtracting the key characters, wrapping at 127.
	private static String decryptString(String text) {
		char[] chars = text.toCharArray();
		char[] keys = "".toCharArray();
		int charCount = chars.length;
		int keyCount = keys.length;
		for (int i = 0; i < charCount; i++) {
			int keyIndex = i % keyCount;
			int decrypted = chars[i] - keys[keyIndex];
			if (decrypted <= 0) {
				decrypted += 127;
			}
			chars[i] = (char) decrypted;
		}
		return new String(chars);
	}

	TreeNodeComparator(TreeBrowserPanel owner) {
		this.owner = owner;
		comparator = CollationComparator.getInstance();
	}
}
