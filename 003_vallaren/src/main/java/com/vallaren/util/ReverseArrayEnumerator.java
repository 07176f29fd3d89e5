/*
 * Walks an array from its last slot to its first and returns only non-null elements, which is how
 * OpenAddressMap exposes its keys and values. index points at the next slot to inspect, and array
 * is set to null once the walk passes slot 0, so later calls report no more elements. It keeps the
 * array reference it was given rather than a copy.
 */
package com.vallaren.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

class ReverseArrayEnumerator implements Enumeration {
    private int index;
    private Object[] array;

    /**
     * Moves index down past null slots without returning anything, so the following nextElement
     * finds a non-null element at index.
     */
    public boolean hasMoreElements() {
        if (this.array == null) { return false; }
        if (this.array[this.index] != null) { return true; }
        for (;;) {
            if (this.index-- <= 0) {
                this.array = null;
                return false;
            }
            if (this.array[this.index] != null) { return true; }
        }
    }

    public Object nextElement() {
        if (this.array == null) {
            throw new NoSuchElementException();
        }
        if (this.array[this.index] != null) {
            // The post-decrement returns the current element and moves to the next slot; going
            // below 0 ends the enumeration.
            Object ret = this.array[this.index--];
            if (this.index < 0) {
                this.array = null;
            }
            return ret;
        }
        for (;;) {
            if (this.index-- <= 0) {
                this.array = null;
                throw new NoSuchElementException();
            }
            if (this.array[this.index] != null) {
                Object ret = this.array[this.index--];
                if (this.index < 0) {
                    this.array = null;
                }
                return ret;
            }
        }
    }
    /**
     * An empty array ends the enumeration at once, so index -1 is never read.
     */
    public ReverseArrayEnumerator(Object[] array) {
        this.array = array;
        this.index = array.length-1;
        if (this.index < 0) { this.array = null; }
    }
}
