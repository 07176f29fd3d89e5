package com.vallaren.ui.dialog;

import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.ContentResource;

class NonStructuralFilter implements SelectionFilter {

	/**
	 * Accepts files that are not ZIP directories.
	 */

	public boolean isSelectable(Resource node) {
		return node.isReadable() &&
		       !(node instanceof ContentResource);
	}

	/**
	 * Accepts every node.
	 */

	public boolean isAllowed(Resource node) {
		return true;
	}
}
