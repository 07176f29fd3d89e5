package com.vallaren.util;

import java.util.Enumeration;

/**
 * Yields the values of the ranges covering one fixed offset, head first.
 */
class RangeEnumerator implements Enumeration {
    private int offset;
    private RangeNode node; // The current node pointer

    /** Returns true if this Enumeration object has more range elements.
        Returns false if all range elements have been enumerated. */
    public boolean hasMoreElements() {
        /* Try all ranges from the actual position. */
        while (node != null) {
            /* Skip ranges not covering the offset, so that nextElement can
               always return the current node. */
            if (RangeNode.getStart(node) <= offset && RangeNode.getEnd(node) >= offset) {
                return true;
            }//if
            /* Proceed to the next handle. */
            node = RangeNode.getNext(node);
        }//while
        return false; // No more range element found to return
    }//hasMoreElements()

    /** Returns the next range element in the stack of Enumeration object. */
    public Object nextElement() {
        // Relies on a preceding true hasMoreElements to place node on a covering range; called
        // alone, it returns the next node's value whatever that node covers.
        Object value = RangeNode.getValue(node);
        node = RangeNode.getNext(node);
        return value;
    }//nextElement()

    RangeEnumerator(final RangeNode firstNode, final int firstOffset) {
        super();
        node = firstNode;
        offset = firstOffset;
    }//RangeEnumerator(RangeNode, int)

}//RangeEnumerator
