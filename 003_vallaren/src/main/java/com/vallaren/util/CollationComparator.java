package com.vallaren.util;

import java.text.CollationKey;
import java.text.Collator;

/**
 * A comparator that compares strings with the Collator of the default locale.
 * It creates CollationKey objects for the strings it needs to compare and
 * caches already-calculated keys.
 * <p>
 *
 * If many different strings need to be compared, the cache should be cleared
 * every now and then to make space.
 *
 * @see ObjectComparator
 */
public class CollationComparator implements ObjectComparator {
	/** The collator used internally. */
	private Collator collator;

	/** The key cache. */
	private OpenAddressMap cache;

	/** The single shared instance. */
	private static CollationComparator instance;

	/**
	 * Compares two strings by their collation keys.
	 *
	 * @param o1			the first string
	 * @param o2			the second string
	 */
	public int compare(Object o1, Object o2) {
		// if this one hasn't been cached yet, do so:
		if (!cache.containsKey(o1))
			cache.put(o1, collator.getCollationKey((String) o1));

		// ditto
		if (!cache.containsKey(o2))
			cache.put(o2, collator.getCollationKey((String) o2));

		return ((CollationKey) cache.get(o1)).compareTo((CollationKey) cache.get(o2));
	}

	/**
	 * Clears the cache.
	 */
	public void clear() {
		cache.clear();
	}

	/**
	 * Creates a new CollationComparator.
	 *
	 * @param c			the collator to use internally
	 */
	private CollationComparator(Collator c) {
		super();

		collator = c;
		cache = new OpenAddressMap();
	}

	/**
	 * Returns a CollationComparator capable of comparing strings in the default locale.
	 *
	 * @return			the shared instance, created on first use
	 */
	public static CollationComparator getInstance() {
		if (instance == null)
			instance = new CollationComparator(Collator.getInstance());

		return instance;
	}
}
