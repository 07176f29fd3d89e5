/*
 * Performs the same downward walk as ReverseArrayEnumeration, but a slot also counts as empty when
 * it holds the marker object obtained from DictionaryHashtable, so removed keys are never yielded.
 * index points at the next slot to test. The array field becomes null when the walk is done, after
 * which hasMoreElements returns false and nextElement throws.
 */
package com.vallaren.checksum;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/* Enumerates array entries from last to first, skipping nulls and removed slots. */
class SentinelReverseEnumeration implements Enumeration {
    private Object sentinel;
    private int index;
    private Object array[];

    public boolean hasMoreElements() {
        if (array == null)
            return false;
        if (array[index] != null && array[index] != sentinel)
            return true;
        while (index-- > 0)
            if (array[index] != null && array[index] != sentinel)
                return true;
        array = null;
        return false;
    }

    public Object nextElement() {
        if (array == null)
            throw new NoSuchElementException();
        if (array[index] != null && array[index] != sentinel) {
            final Object get = array[index--];
            if (index < 0)
                array = null;
            return get;
        }
        while (index-- > 0) {
            if (array[index] == null || array[index] == sentinel)
                continue;
            final Object get = array[index--];
            if (index < 0)
                array = null;
            return get;
        }
        array = null;
        throw new NoSuchElementException();
    }

    public SentinelReverseEnumeration(Object[] array) {

        this.array = array;
        index = array.length - 1;
        if (index < 0)
            this.array = null;
        // Compared by identity with !=, so only that exact marker object is skipped.
        sentinel = DictionaryHashtable.sentinel();
    }

}
