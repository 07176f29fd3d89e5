/*
 * Removes one resource from a folder wrapper's child list and reports the removal through the
 * callback, doing nothing if the resource is not currently a child.
 */
package com.vallaren.tree.ui;

import com.vallaren.io.fs.Resource;

final class RemoveNodeTask
	implements Runnable
{
	public void run()
	{
		int index = model.getIndexOfChild(node);
		if (index == -1)
			return;

		int[] modifiedIndices = new int[] { index };
		// The child is captured before removal because afterwards this index would refer to the
		// next child, or be out of range.
		Object[] modifiedObjects = new Object[] { FolderNode.getChildren(model).get(index) };

		FolderNode.getChildren(model).remove(index);
		callback.fireNodesRemoved(arguments, modifiedIndices, modifiedObjects);
	}

	RemoveNodeTask(Resource node, FolderNode model, Object[] arguments,
			LeafNode callback)
	{
		this.node = node;
		this.model = model;
		this.arguments = arguments;
		this.callback = callback;
	}

	private final Resource node;
	private final FolderNode model;
	private final Object[] arguments;
	private final LeafNode callback;
}
