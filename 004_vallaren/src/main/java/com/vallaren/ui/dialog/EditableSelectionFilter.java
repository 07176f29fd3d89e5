/*
 * Lets only directory nodes of an archive tree be selected, while every node passes the acceptance
 * check.
 */
package com.vallaren.ui.dialog;

import com.vallaren.io.fs.Resource;

class EditableSelectionFilter implements SelectionFilter {

	/**
	 * Accepts directories only
	 */

	public boolean isSelectable(Resource node) {
		return node.isDirectory();
	}

	/**
	 * Accepts every node
	 */

	public boolean isAllowed(Resource node) {
		return true;
	}
}
