/*
 * Pairs a resource with an index; the one-argument constructor uses -1 as the index.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractResource;

public class NodeRef {
	public AbstractResource entry;
	public int index;

	NodeRef(AbstractResource node) {
		this(node, -1);
	}

	NodeRef(AbstractResource node, int idx) {
		entry = node;
		index = idx;
	}
}
