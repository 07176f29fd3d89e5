package com.vallaren.rangemap;

import java.util.Random;

public class SkipListDictionary extends java.util.Dictionary {
	public java.util.Enumeration elements() {
		return new SkipListEnumeration(head, false);
	}

	public Object get(Object key) throws ClassCastException {
		SkipNode x = head;
		for (int i = level; i >= 0; i--) {
			while ((x.forward[i] != null)
					&& (comparator.compare(x.forward[i].key, key) < 0)) {
				x = x.forward[i];
			}
		}
		x = x.forward[0];
		if ((x != null) && (comparator.compare(x.key, key) == 0)) {
			return x.value;
		} else {
			return null;
		}
	}

	/**
	 * Returns the value stored under the key; if there is none, the value of
	 * the greatest entry below the key (null if there is no such entry).
	 */
	public Object getOrDefault(Object key) {
		SkipNode x = head;
		for (int i = level; i >= 0; i--) {
			while ((x.forward[i] != null)
					&& (comparator.compare(x.forward[i].key, key) < 0)) {
				x = x.forward[i];
			}
		}
		if ((x.forward[0] != null) && (comparator.compare(x.forward[0].key, key) == 0)) {
			return x.forward[0].value;
		} else {
			return x.value;
		}
	}

	public Object lastKey() {
		SkipNode x = head;
		for (int i = level; i >= 0; i--) {
			while ((x.forward[i] != null)
					&& (x.forward[i].key != null) ) {
				x = x.forward[i];
			}
		}
		return x.key;
	}

	public Object firstKey() {
		if (head.forward[0] == null) {
			return null;
		} else {
			return head.forward[0].key;
		}
	}

	public boolean isEmpty() {
		return !(count != 0);
	}

	public java.util.Enumeration keys() {
		return new SkipListEnumeration(head, true);
	}

	public SkipListDictionary(ElementComparator comparator) {
		this(comparator, .5, 32);
	}

	public SkipListDictionary(ElementComparator comparator, double probability,
			int maxLevel) {
		this.comparator = comparator;
		this.probability = probability;
		this.maxLevel = maxLevel;
		this.level = 0;
		this.count = 0;
		this.random = new Random();
		this.head = new SkipNode(maxLevel, null, null);
		this.updatePath = new SkipNode[maxLevel];
	}

	/**
	 * Put an object into the skip list under the specified key. If there is
	 * already an object associated with the key, then the old version will be
	 * replaced by the specified one.
	 * 
	 * @throws ClassCastException
	 *             if key is not comparable according to the comparator specified
	 *             in the constructor.
	 * @param key
	 *            the key
	 * @param value
	 *            some object.
	 * @return the previous value associated with the key, if one exists, null
	 *         otherwise.
	 */
	public Object put(Object key, Object value) {
		SkipNode x = head;
		Object oldValue = null;

		for (int i = level; i >= 0; i--) {
			while (x.forward[i] != null
					&& comparator.compare(x.forward[i].key, key) < 0) {
				x = x.forward[i];
			}
			updatePath[i] = x;
		}

		x = x.forward[0];
		if (x != null && comparator.compare(x.key, key) == 0) {
			oldValue = x.value;
			x.value = value;
		} else {
			int newLevel = randomLevel();
			if (newLevel > level) {
				for (int i = level + 1; i <= newLevel; i++) {
					updatePath[i] = head;
				}
				level = newLevel;
			}

			x = new SkipNode(newLevel + 1, key, value);

			for (int i = 0; i <= newLevel; i++) {
				x.forward[i] = updatePath[i].forward[i];
				updatePath[i].forward[i] = x;
			}
			count++;
		}
		return oldValue;
	}

	/**
	 * Draws a random level in the range [0..maxLevel-1] with a geometric
	 * distribution: each further level is reached with the configured
	 * probability.
	 */
	private int randomLevel() {
		int level = 0;
		while (true) {
			if (random.nextDouble() >= probability) {
				break;
			}
			if (level >= maxLevel - 1) {
				break;
			}
			level++;
		}
		return level;
	}

	/**
	 * Remove an object from the skip list.
	 * 
	 * @param key
	 *            the key to remove.
	 * @return the object associated with the specified key, or null if no object
	 *         was associated with the key.
	 */
	public Object remove(Object key) {
		SkipNode x = head;
		Object oldValue = null;

		for (int i = level; i >= 0; i--) {
			while (x.forward[i] != null
					&& comparator.compare(x.forward[i].key, key) < 0) {
				x = x.forward[i];
			}
			updatePath[i] = x;
		}

		x = x.forward[0];
		if (x == null || comparator.compare(x.key, key) != 0) {
			return oldValue;
		}

		for (int i = 0; i <= level; i++) {
			if (updatePath[i].forward[i] != x) {
				break;
			}
			updatePath[i].forward[i] = x.forward[i];
		}

		while (level > 0 && head.forward[level] == null) {
			level--;
		}

		oldValue = x.value;
		count--;
		return oldValue;
	}

	/**
	 * Get the number of items in the skip list.
	 * 
	 * @return number of items in list.
	 */
	public int size() {
		return count;
	}

	/**
	 * Render the skip list as a string.
	 * 
	 * @return string representation of the skip list.
	 */
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append(unscramble(""));
		SkipNode x = head;
		while (x.forward[0] != null) {
			x = x.forward[0];
			s.append(x.key);
			s.append(unscramble(""));
			s.append(x.value);
			if (x.forward[0] != null) {
				s.append("");
			}
		}
		s.append(')');
		return s.toString();
	}

	private transient SkipNode head;

	private int level;

	private double probability;

	private int maxLevel;

	private ElementComparator comparator;

	private transient SkipNode[] updatePath;

	private transient int count;

	private transient Random random;

	private static String unscramble(String s) {
		char[] charArray = s.toCharArray();
		char[] key = "".toCharArray();
		int n = charArray.length;
		int keylen = key.length;
		for (int i = 0; i < n; ++i) {
			int ki = i % keylen;
			int ck = charArray[i] - key[ki];
			if (ck <= 0) {
				ck += 127;
			}
			charArray[i] = (char) ck;
		}
		return new String(charArray);
	}

}
