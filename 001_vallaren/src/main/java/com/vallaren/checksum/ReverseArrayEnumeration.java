/*
 * Walks an array downward from its last slot and returns only non-null entries. index marks the
 * next slot to examine, and hasMoreElements may advance it past nulls so that nextElement finds a
 * value at once. Once nothing is left, the array reference is set to null, and from then on
 * hasMoreElements returns false and nextElement throws.
 */
package com.vallaren.checksum;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/* Enumerates the non-null entries of an array from last to first. */
class ReverseArrayEnumeration implements Enumeration {
    private int index;
    private Object array[];

    public boolean hasMoreElements() {
        if (array == null)
            return false;
        if (array[index] != null)
            return true;
        while (index-- > 0)
            if (array[index] != null)
                return true;
        array = null;
        return false;
    }

    public Object nextElement() {
        if (array == null)
            throw new NoSuchElementException();
        if (array[index] != null) {
            final Object get = array[index--];
            if (index < 0)
                array = null;
            return get;
        }
        while (index-- > 0) {
            if (array[index] == null)
                continue;
            final Object get = array[index--];
            if (index < 0)
                array = null;
            return get;
        }
        array = null;
        throw new NoSuchElementException();
    }

    public ReverseArrayEnumeration(Object[] array) {
        this.array = array;
        index = array.length - 1;
        // An empty array is dropped at once, so index -1 is never read.
        if (index < 0)
            this.array = null;
    }
}
