/*
 * Adds one resource to a folder wrapper's child list and then reports the insertion through the
 * callback. Directories are stored wrapped in a new FolderNode and other resources as they are.
 * The index is looked up only after the add, so the event carries the position where the node
 * actually landed.
 */
package com.vallaren.tree.ui;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.Resource;

final class InsertNodeTask
	implements Runnable
{
	public void run()
	{
		// the folder's children, read after the event, may hold the node already
		if (model.getIndexOfChild(node) != -1)
			return;

		if (node instanceof AbstractDirectory)
		{
			AbstractDirectory dnode = (AbstractDirectory)node;
			FolderNode.getChildren(model).add(new FolderNode(callback, dnode));
		}
		else
		{
			FolderNode.getChildren(model).add(node);
		}


		int[] modifiedIndices = new int[] { model.getIndexOfChild(node) };
		// Reports the object that was actually stored, which for a directory is the wrapper rather
		// than the raw resource.
		Object[] modifiedObjects = new Object[] { FolderNode.getChildren(model).get(modifiedIndices[0]) };

		callback.fireNodesInserted(arguments, modifiedIndices, modifiedObjects);
	}

	InsertNodeTask(Resource node, FolderNode model, Object[] arguments,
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
