/*
 * Skip list node: forward[i] is the next node on level i, and levels sets how many levels the node
 * joins.
 */
package com.vallaren.rangemap;

class SkipNode {
	SkipNode[] forward;

	Object key;

	Object value;

	SkipNode(int levels, Object key, Object value) {
		forward = new SkipNode[levels];
		this.key = key;
		this.value = value;
	}
}
