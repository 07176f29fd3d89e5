package com.vallaren.ui.tree;

import com.vallaren.vfs.node.ArchiveEntry;

public class NodeRef {
	public ArchiveEntry entry;
	public int index;

	NodeRef(ArchiveEntry node) {
		this(node, -1);
	}

	NodeRef(ArchiveEntry node, int idx) {
		entry = node;
		index = idx;
	}
}
