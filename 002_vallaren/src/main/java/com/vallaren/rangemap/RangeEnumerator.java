/*
 * Walks one row's linked range nodes, yielding the value of each node whose span, ends included,
 * covers column q.
 */
package com.vallaren.rangemap;

import java.util.Enumeration;

class RangeEnumerator implements Enumeration {

private RangeNode n;
private int q;

/**
 * Will skip ranges which do not contain this column
 */
public boolean hasMoreElements() {
	while (n != null) {
		if (RangeNode.getStart(n) <= q && RangeNode.getEnd(n) >= q) return true;
		n = RangeNode.getNext(n);
	}
	return false;
}

public Object nextElement() {
	// Relies on hasMoreElements having moved n onto a covering node.
	Object result = RangeNode.getValue(n);
	n = RangeNode.getNext(n);
	return result;
}

RangeEnumerator(RangeNode node, int column) {
	this.n = node;
	this.q = column;
}

};
