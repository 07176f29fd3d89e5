/*
 * Lets a comparator written for raw resources sort folder wrappers as well, by replacing each
 * wrapper with its document before delegating; all other values pass through unchanged.
 */
package com.vallaren.tree.ui;

import com.vallaren.util.ObjectComparator;

class WrappedNodeComparator
	implements ObjectComparator
{
	public int compare(Object left, Object right)
	{
		if (left instanceof FolderNode)
			left = ((FolderNode)left).getDocument();

		if (right instanceof FolderNode)
			right = ((FolderNode)right).getDocument();

		return comparator.compare(left, right);
	}

	public WrappedNodeComparator(ObjectComparator comparator)
	{
		this.comparator = comparator;
	}

	private ObjectComparator comparator;
}
