package com.vallaren.util;

/**
 * Holds the linked list of nodes on one line.
 */
class Bucket {
	/**
	 * The bucket's first node.
	 */
	private Node head;

	/**
	 * Reads a bucket's first node.
	 *
	 * @param b			the bucket of which to read the head
	 * @return			b's head
	 */
	static Node headOf(Bucket b) {
		return b.head;
	}

	/**
	 * Changes a bucket's first node.
	 *
	 * @param b			the bucket of which to change the head
	 * @param n			b's new head
	 */
	static void setHead(Bucket b, Node n) {
		b.head = n;
	}
}
