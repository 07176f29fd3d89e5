/*
 * Wraps one path entry of a group. It resolves its label to a Resource through the frame's model
 * and replaces the label with the resolved path. For directories, unless flags is 1, it also
 * builds a LazyTreeModel subtree, listens on it, and re-fires the subtree's events on the frame's
 * root node with the path extended by root, group and this node. Attach, detach and refresh calls
 * from the group re-resolve, drop or relabel the item, then report the node as changed.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.Resource;
import com.vallaren.tree.LazyTreeModel;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * Reference to a file system item. Provides a referenced Resource object, a label, an optional
 * subtree model, and an item state.
 * 
 */
class TreeItemNode implements TreeModelListener
{
	private TreeGroupNode owner;
	private Resource item;
	private String label;
	private int flags;
	private LazyTreeModel subtree;
	public TreeGroupNode getOwner()
	{
		return owner;
	}
	public Resource getItem()
	{
		return item;
	}
	public LazyTreeModel getChildModel()
	{
		return subtree;
	}
	public void closeSubtree()
	{
		if (subtree != null)
		{
			subtree.reload();
			subtree.removeTreeModelListener(this);
			subtree = null;
		}
	}
	public String getLabel()
	{
		return label;
	}
	/**
	 * With flags 0 the item must be a directory, and with 1 it must be readable; any other value
	 * enables every resolved item, while an unresolved item is always disabled.
	 */
	public boolean isEnabled()
	{
		if (item == null)
		{
			return false;
		}
		switch (flags)
		{
		case 0:
			return item.isDirectory();

		case 1:
			return item.isReadable();

		default:
			return true;
		}
	}
	public void attachItem(Resource treenode)
	{
		if (item == null)
		{
			resolve();
		}
	}
	/**
	 * Drops the item only once it no longer exists, and tears down the subtree so that it stops
	 * forwarding events.
	 */
	public void detachItem(Resource treenode)
	{
		if (item != null && !item.exists())
		{
			item = null;
			if (subtree != null)
			{
				subtree.reload();
				subtree.removeTreeModelListener(this);
				subtree = null;
			}
			fireChange();
		}
	}
	public void refreshLabel(Resource treenode)
	{
		if (item == null)
		{
			resolve();
		}
		else
		{
			String newLabel = item.getPath();
			// Compares references, not contents, so a new but equal path string still counts as a
			// change and fires an update.
			if (newLabel != label)
			{
				label = newLabel;
				fireChange();
			}
		}
	}
	public void treeNodesChanged(TreeModelEvent event)
	{
		Object parentPath[] = event.getPath();
		int childIndex[] = event.getChildIndices();
		Object children[] = event.getChildren();
		TreeFrame.getRootNode(TreeGroupNode.getWorkspace(owner)).fireTreeNodesChanged(prependPath(parentPath), 
			childIndex, children);
	}
	public void treeNodesInserted(TreeModelEvent event)
	{
		Object parentPath[] = event.getPath();
		int childIndex[] = event.getChildIndices();
		Object children[] = event.getChildren();
		TreeFrame.getRootNode(TreeGroupNode.getWorkspace(owner)).fireTreeNodesInserted(prependPath(parentPath), 
			childIndex, children);
	}
	public void treeNodesRemoved(TreeModelEvent event)
	{
		Object parentPath[] = event.getPath();
		int childIndex[] = event.getChildIndices();
		Object children[] = event.getChildren();
		TreeFrame.getRootNode(TreeGroupNode.getWorkspace(owner)).fireTreeNodesRemoved(prependPath(parentPath), 
			childIndex, children);
	}
	public void treeStructureChanged(TreeModelEvent event)
	{
	}
	public TreeItemNode(TreeGroupNode owner, String label, int flags)
	{
		this.owner = owner;
		this.label = label;
		this.flags = flags;
		item = TreeFrame.getModel(TreeGroupNode.getWorkspace(owner)).resolvePath(label);
		if (item == null)
		{
			return;
		}
		this.label = item.getPath();
		if (item.isDirectory() && flags != 1)
		{
			subtree = new LazyTreeModel((AbstractDirectory)item);
			subtree.addTreeModelListener(this);
			subtree.setErrorHandler(TreeFrame.getNodeFilter(TreeGroupNode.getWorkspace(owner)));
		}
	}
	/**
	 * Drops the subtree root at the start of the event path and puts root, group and this node in
	 * its place. For example, [dir, a, b] becomes [root, group, this, a, b], so the length grows
	 * from 3 to 5.
	 */
	protected Object[] prependPath(Object path[])
	{
		Object parentPath[] = new Object[path.length + 2];
		System.arraycopy(path, 1, parentPath, 3, path.length - 1);
		parentPath[0] = TreeFrame.getRootNode(TreeGroupNode.getWorkspace(owner));
		parentPath[1] = owner;
		parentPath[2] = this;
		return parentPath;
	}
	/**
	 * Reports this node as changed at its current index in the group, then lets the group sync the
	 * model if it is one of the synced groups.
	 */
	protected void fireChange()
	{
		Object parentPath[] = {
			TreeFrame.getRootNode(TreeGroupNode.getWorkspace(owner)), owner
		};
		int childIndex[] = {
			owner.indexOf(this)
		};
		Object children[] = {
			this
		};
		TreeFrame.getRootNode(TreeGroupNode.getWorkspace(owner)).fireTreeNodesChanged(parentPath, 
			childIndex, children);
		TreeGroupNode.refreshWorkspace(owner);
	}
	/**
	 * Repeats the constructor's resolution for a node that was unresolved and fires a change only
	 * when resolution succeeds.
	 */
	private void resolve()
	{
		item = TreeFrame.getModel(TreeGroupNode.getWorkspace(owner)).resolvePath(label);
		if (item == null)
		{
			return;
		}
		label = item.getPath();
		if (item.isDirectory() && flags != 1)
		{
			subtree = new LazyTreeModel((AbstractDirectory)item);
			subtree.addTreeModelListener(this);
			subtree.setErrorHandler(TreeFrame.getNodeFilter(TreeGroupNode.getWorkspace(owner)));
		}
		fireChange();
	}
	static LazyTreeModel getSubtree(TreeItemNode treeitemnode)
	{
		return treeitemnode.subtree;
	}
	static String getLabel(TreeItemNode treeitemnode)
	{
		return treeitemnode.label;
	}
}
