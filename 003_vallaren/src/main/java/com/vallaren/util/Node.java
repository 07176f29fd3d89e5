package com.vallaren.util;

/**
 * A node in a linked list.
 */
class Node {
	/**
	 * The position of this node in the line.
	 */
	private int offset;

	/**
	 * The value held in this object.
	 */
	private Object value;

	/**
	 * The node's successor in the list.
	 */
	private Node next;

	/**
	 * Reads a node's offset.
	 *
	 * @param n			the node of which to read the offset
	 * @return			n's offset
	 */
	static int offsetOf(Node n) {
		return n.offset;
	}

	/**
	 * Reads a node's value.
	 *
	 * @param n			the node of which to read the value
	 * @return			n's value
	 */
	static Object valueOf(Node n) {
		return n.value;
	}

	/**
	 * Reads a node's successor.
	 *
	 * @param n			the node of which to read the successor
	 * @return			n's successor
	 */
	static Node nextOf(Node n) {
		return n.next;
	}

	/**
	 * Changes a node's successor.
	 *
	 * @param n			the node of which to change the next pointer
	 * @param n1		n's new successor
	 */
	static void setNext(Node n, Node n1) {
		n.next = n1;
	}

	/**
	 * Changes a node's offset.
	 *
	 * @param n			the node of which to change the offset
	 * @param newOffset		n's new offset
	 */
	static void setOffset(Node n, int newOffset) {
		n.offset = newOffset;
	}

	/**
	 * Changes a node's value.
	 *
	 * @param n			the node of which to change the value
	 * @param value		n's new value
	 */
	static void setValue(Node n, Object value) {
		n.value = value;
	}
}
