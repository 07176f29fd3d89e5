/*
 * Walks a skip list's level-0 chain from its head node and returns each node's key or value,
 * depending on returnKeys.
 */
package com.vallaren.rangemap;

import java.util.Enumeration;
import java.util.NoSuchElementException;

class SkipListEnumeration implements Enumeration {
	public boolean hasMoreElements() {
		// Looks one node ahead, because currentNode is the node returned last, or the head before
		// the first call.
		return currentNode.forward[0] != null;
	}

	public Object nextElement() {
		if (currentNode.forward[0] == null) {
			throw new NoSuchElementException(unscramble(""));
		}
		currentNode = currentNode.forward[0];
		if (returnKeys) {
			return currentNode.key;
		} else {
			return currentNode.value;
		}
	}

	SkipListEnumeration(SkipNode head, boolean returnKeys) {
		// The head node itself is never returned; the first nextElement moves to head.forward[0].
		currentNode = head;
		this.returnKeys = returnKeys;
	}

	/**
	 * A reference into the live node chain rather than a copy of the entries.
	 */
	private SkipNode currentNode;

	private boolean returnKeys;

	private static String unscramble(String s) {
		char[] charArray = s.toCharArray();
		char[] key = "".toCharArray();
		int n = charArray.length;
		int keylen = key.length;
		for (int i = 0; i < n; ++i) {
			int ki = i % keylen;
			int ck = charArray[i] - key[ki];
			if (ck <= 0) {
				ck += 127;
			}
			charArray[i] = (char) ck;
		}
		return new String(charArray);
	}
}
