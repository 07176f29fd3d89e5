/*
 * Ordering contract; SkipListDictionary places keys by the sign of its result.
 */
package com.vallaren.checksum;

public interface OrderComparator {
    public int compare(Object obj1, Object obj2);
}
