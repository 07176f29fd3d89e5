package com.vallaren.ui.dialog;

import com.vallaren.archive.Node;
import com.vallaren.archive.ZipEntryNode;
import com.vallaren.archive.NestedZipDirectory;
import com.vallaren.archive.EntryDirectory;

class NonTextSelectionFilter implements SelectionFilter {

	/**
	 * Accepts directories that are not ZIP entries, ZIP files or ZIP roots
	 */

	public boolean isSelectable(Node node) {
		return node.isDirectory() &&
		       !(node instanceof ZipEntryNode) &&
		       !(node instanceof NestedZipDirectory) &&
		       !(node instanceof EntryDirectory);
	}

	/**
	 * Accepts every node
	 */

	public boolean isAllowed(Node node) {
		return true;
	}
}
