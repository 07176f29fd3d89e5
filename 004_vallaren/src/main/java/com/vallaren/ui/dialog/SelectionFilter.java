package com.vallaren.ui.dialog;

import com.vallaren.io.fs.Resource;

/**
 * Decides which nodes of an archive tree are accepted and may be selected.
 */

public interface SelectionFilter {

	/**
	 * Returns true if the node is accepted by this filter.
	 *
	 * @param entry a node of the archive tree
	 * @return true if the node is accepted
	 */

	boolean isAllowed(Resource entry);

	/**
	 * Returns true if the node can be selected.
	 *
	 * @param entry a node of the archive tree
	 * @return true if the node can be selected
	 */

	boolean isSelectable(Resource entry);
}
