package com.vallaren.ui.dialog;

import com.vallaren.archive.Node;
import com.vallaren.archive.ZipEntryNode;
import com.vallaren.model.archive.ZipFileNode;
import com.vallaren.model.archive.ZipRootNode;

class NonTextSelectionFilter implements SelectionFilter {

	/**
	 * Accepts directories that are not ZIP entries, ZIP files or ZIP roots
	 */

	public boolean isSelectable(Node node) {
		return node.isDirectory() &&
		       !(node instanceof ZipEntryNode) &&
		       !(node instanceof ZipFileNode) &&
		       !(node instanceof ZipRootNode);
	}

	/**
	 * Accepts every node
	 */

	public boolean isAllowed(Node node) {
		return true;
	}
}
