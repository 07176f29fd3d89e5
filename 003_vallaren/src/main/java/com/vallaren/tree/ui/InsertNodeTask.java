package com.vallaren.tree.ui;

import com.vallaren.vfs.node.DocumentInfo;
import com.vallaren.vfs.node.FileNode;

final class InsertNodeTask
	implements Runnable
{
	public void run()
	{
		if (node instanceof DocumentInfo)
		{
			DocumentInfo dnode = (DocumentInfo)node;
			FolderNode.getChildren(model).add(new FolderNode(callback, dnode));
		}
		else
		{
			FolderNode.getChildren(model).add(node);
		}


		int[] modifiedIndices = new int[] { FolderNode.getChildren(model).indexOf(node) };
		Object[] modifiedObjects = new Object[] { FolderNode.getChildren(model).get(modifiedIndices[0]) };

		callback.fireNodesInserted(arguments, modifiedIndices, modifiedObjects);
	}

	InsertNodeTask(FileNode node, FolderNode model, Object[] arguments,
			LeafNode callback)
	{
		this.node = node;
		this.model = model;
		this.arguments = arguments;
		this.callback = callback;
	}

	private final FileNode node;
	private final FolderNode model;
	private final Object[] arguments;
	private final LeafNode callback;
}
