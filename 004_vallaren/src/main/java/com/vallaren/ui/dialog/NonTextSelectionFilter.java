package com.vallaren.ui.dialog;

import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.ZipFileResource;
import com.vallaren.io.fs.ZipStreamResource;
import com.vallaren.io.fs.DirectoryNode;

class NonTextSelectionFilter implements SelectionFilter {

	/**
	 * Accepts directories that are not ZIP entries, ZIP files or ZIP roots
	 */

	public boolean isSelectable(Resource node) {
		return node.isDirectory() &&
		       !(node instanceof ZipFileResource) &&
		       !(node instanceof ZipStreamResource) &&
		       !(node instanceof DirectoryNode);
	}

	/**
	 * Accepts every node
	 */

	public boolean isAllowed(Resource node) {
		return true;
	}
}
