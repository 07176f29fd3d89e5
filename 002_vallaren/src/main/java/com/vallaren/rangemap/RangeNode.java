package com.vallaren.rangemap;

/**
 * This class represents an entry in the rangemap system.  There are
 * three values associated with an entry: a value, a range start, and
 * a range end -- in that order.
 */
class RangeNode {

private Object value;
private int end;
private RangeNode next;
/**
 * Accessors are static and take the node, so a null node argument throws NullPointerException.
 */
private int start;

/**
 * Each Range Node contains two y coordinates: start and end.
 * This function returns the start of a node.
 */
static int getStart(RangeNode node) {
	return node.start;
}

/**
 * Each Range Node contains two y coordinates: start and end.
 * This function returns the end of a node.
 */
static int getEnd(RangeNode node) {
	return node.end;
}

/**
 * Accesses the attached value of this node
 */
static Object getValue(RangeNode node) {
	return node.value;
}

/**
 *  Find the next pointer of this node.  This may be null.
 */
static RangeNode getNext(RangeNode node) {
	return node.next;
}

/**
 *  Change what the node points to.
 */
static void setNext(RangeNode node, RangeNode tail) {
	node.next = tail;
}

/**
 *  Set the end of the range.
 */
static void setEnd(RangeNode node, int end) {
	node.end = end;
}

/**
 *  Set the beginning of the range.
 */
static void setStart(RangeNode node, int start) {
	node.start = start;
}

/**
 *  Set the value of the range.
 */
static void setValue(RangeNode node, Object value) {
	node.value = value;
}

};
