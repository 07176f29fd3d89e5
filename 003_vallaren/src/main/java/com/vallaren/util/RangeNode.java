/*
 * Holds one range of a bucket's singly linked list: an inclusive start and end offset, the stored
 * value and the following node, all read and written through static accessors that take the node
 * as first argument.
 */
package com.vallaren.util;

class RangeNode {
    private int start;
    /**
     * Inclusive last offset; mergeBucket sets it to -1 to mark the node as dropped before
     * relinking the live ones.
     */
    private int end;
    private Object value;
    /**
     * Null at the tail of a bucket's list.
     */
    private RangeNode next;

    static int getStart(final RangeNode self) {
        return self.start;
    }//getStart(RangeNode)

    static Object getValue(final RangeNode self) {
        return self.value;
    }//getValue(RangeNode)

    static RangeNode getNext(final RangeNode self) {
        return self.next;
    }//getNext(RangeNode)

    static int getEnd(final RangeNode self) {
        return self.end;
    }//getEnd(RangeNode)

    static void setNext(final RangeNode self, final RangeNode next) {
        self.next = next;
    }//setNext(RangeNode, RangeNode)

    static void setEnd(final RangeNode self, final int end) {
        self.end = end;
    }//setEnd(RangeNode, int)

    static void setStart(final RangeNode self, final int start) {
        self.start = start;
    }//setStart(RangeNode, int)

    static void setValue(final RangeNode self, final Object value) {
        self.value = value;
    }//setValue(RangeNode, Object)

}//RangeNode
