package com.vallaren.tree.ui;

import com.vallaren.io.fs.Resource;

/**
 * Told when a file-tree operation on a node fails.
 */
public interface ErrorListener
{
	/**
	 * @param node the node concerned
	 * @param detail the name or path concerned
	 * @param error the failure
	 */
	public void reportError(Resource node, String detail, Exception error);
}
