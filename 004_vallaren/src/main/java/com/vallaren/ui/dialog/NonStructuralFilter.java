package com.vallaren.ui.dialog;

import com.vallaren.archive.Node;
import com.vallaren.archive.ArchiveFile;

class NonStructuralFilter implements SelectionFilter {

	/**
	 * Accepts files that are not ZIP directories.
	 */

	public boolean isSelectable(Node node) {
		return node.isFile() &&
		       !(node instanceof ArchiveFile);
	}

	/**
	 * Accepts every node.
	 */

	public boolean isAllowed(Node node) {
		return true;
	}
}
