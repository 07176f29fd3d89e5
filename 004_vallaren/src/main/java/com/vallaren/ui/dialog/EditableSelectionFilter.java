package com.vallaren.ui.dialog;

import com.vallaren.archive.Node;

class EditableSelectionFilter implements SelectionFilter {

	/**
	 * Accepts directories only
	 */

	public boolean isSelectable(Node node) {
		return node.isDirectory();
	}

	/**
	 * Accepts every node
	 */

	public boolean isAllowed(Node node) {
		return true;
	}
}
