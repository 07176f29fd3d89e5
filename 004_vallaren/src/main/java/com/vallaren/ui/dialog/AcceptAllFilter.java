package com.vallaren.ui.dialog;

import com.vallaren.archive.Node;

class AcceptAllFilter implements SelectionFilter {

	/**
	 * Every node can be selected.
	 *
	 * @param entry a node of the archive tree
	 * @return always true
	 */

	public boolean isSelectable(Node entry) {
		return true;
	}

	/**
	 * Every node is accepted.
	 *
	 * @param entry a node of the archive tree
	 * @return always true
	 */

	public boolean isAllowed(Node entry) {
		return true;
	}
}
