package com.vallaren.ui.dialog;

import com.vallaren.io.fs.Resource;

class AcceptAllFilter implements SelectionFilter {

	/**
	 * Every node can be selected.
	 *
	 * @param entry a node of the archive tree
	 * @return always true
	 */

	public boolean isSelectable(Resource entry) {
		return true;
	}

	/**
	 * Every node is accepted.
	 *
	 * @param entry a node of the archive tree
	 * @return always true
	 */

	public boolean isAllowed(Resource entry) {
		return true;
	}
}
