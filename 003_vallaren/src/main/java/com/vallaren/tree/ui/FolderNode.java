package com.vallaren.tree.ui;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.Resource;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Tree node for a folder of the file tree. It wraps an {@link AbstractDirectory};
 * its children (sub-folders as <code>FolderNode</code>s, files as the
 * resources themselves) are read on first use, filtered and sorted by the
 * model.
 */
public class FolderNode
{
	private final LeafNode model;
	private final AbstractDirectory directory;
	private Vector children;

	public FolderNode(LeafNode model, AbstractDirectory directory)
	{
		this.model = model;
		this.directory = directory;
	}

	/** The children, read from the directory the first time. */
	static Vector getChildren(FolderNode node)
	{
		if (node.children == null)
			node.loadChildren();
		return node.children;
	}

	private void loadChildren()
	{
		Vector list = new Vector();
		for (Enumeration e = directory.listDirectories(); e.hasMoreElements();)
		{
			AbstractDirectory dir = (AbstractDirectory) e.nextElement();
			if (model.accept(dir))
				insertSorted(list, new FolderNode(model, dir));
		}
		for (Enumeration e = directory.listFiles(); e.hasMoreElements();)
		{
			Resource file = (Resource) e.nextElement();
			if (model.accept(file))
				insertSorted(list, file);
		}
		children = list;
	}

	private static void insertSorted(Vector list, Object node)
	{
		int i = 0;
		while (i < list.size() && LeafNode.ORDER.compare(list.elementAt(i), node) <= 0)
			i++;
		list.insertElementAt(node, i);
	}

	/** Index of the child that is or wraps the given node, or -1. */
	public int getIndexOfChild(Object child)
	{
		Vector list = getChildren(this);
		for (int i = 0; i < list.size(); i++)
		{
			Object c = list.elementAt(i);
			if (c == child || (c instanceof FolderNode && ((FolderNode) c).directory == child))
				return i;
		}
		return -1;
	}

	public LeafNode getModel()
	{
		return model;
	}


	public AbstractDirectory getDocument()
	{
		return directory;
	}

	public String getPath()
	{
		return directory.getPath();
	}

	public String toString()
	{
		return directory.getName();
	}
}
