/*
 * Keeps an ordered Vector of TreeItemNode children under the frame's root node and keeps the tree
 * view in step with it. Each reorder, insert or removal edits the Vector first and then fires
 * removal or insertion events on the root node with the path root, group, so the view updates at
 * the right index. Resource events are passed on to every child. Changes to the sources, imports
 * or dependencies groups are also written back through syncGroupsToModel.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.Resource;
import java.util.Vector;

/**
 *  Group of item nodes that may be rearranged, reordered and removed.
 * 
 */
class TreeGroupNode
{
	private TreeFrame workspace;
	private Vector nodes;
	/**
	 * Flags handed to every TreeItemNode this group creates; TreeItemNode.isEnabled interprets
	 * them.
	 */
	private int mode;
	public int size()
	{
		return nodes.size();
	}
	public void attachListener(Resource treenode)
	{
		for (int i = 0; i < nodes.size(); i++)
		{
			((TreeItemNode)nodes.elementAt(i)).attachItem(treenode);
		}
	}
	public void updateListener(Resource treenode)
	{
		for (int i = 0; i < nodes.size(); i++)
		{
			((TreeItemNode)nodes.elementAt(i)).refreshLabel(treenode);
		}
	}
	public void detachListener(Resource treenode)
	{
		for (int i = 0; i < nodes.size(); i++)
		{
			((TreeItemNode)nodes.elementAt(i)).detachItem(treenode);
		}
	}
	public TreeItemNode getNode(int index)
	{
		return (TreeItemNode)nodes.elementAt(index);
	}
	public int indexOf(TreeItemNode tin)
	{
		return nodes.indexOf(tin);
	}
	/**
	 * Swaps tin with its next neighbour and does nothing if tin is absent or already last. The
	 * move is reported as a removal at the old index followed by an insertion at the new one, so a
	 * node at 2 is removed at 2 and inserted at 3.
	 */
	public void moveDown(TreeItemNode tin)
	{
		int index = nodes.indexOf(tin);
		if (index == -1 || index == nodes.size() - 1)
		{
			return;
		}
		nodes.setElementAt(nodes.elementAt(index + 1), index);
		nodes.setElementAt(tin, index + 1);
		TreeFrame.getRootNode(workspace).fireTreeNodesRemoved(new Object[] {
			TreeFrame.getRootNode(workspace), this
		}, new int[] {
			index
		}, new Object[] {
			tin
		});
		TreeFrame.getRootNode(workspace).fireTreeNodesInserted(new Object[] {
			TreeFrame.getRootNode(workspace), this
		}, new int[] {
			index + 1
		}, new Object[] {
			tin
		});
		notifyChanged();
		return;
	}
	public void moveUp(TreeItemNode tin)
	{
		int index = nodes.indexOf(tin);
		if (index == -1 || index == 0)
		{
			return;
		}
		nodes.setElementAt(nodes.elementAt(index - 1), index);
		nodes.setElementAt(tin, index - 1);
		TreeFrame.getRootNode(workspace).fireTreeNodesRemoved(new Object[] {
			TreeFrame.getRootNode(workspace), this
		}, new int[] {
			index
		}, new Object[] {
			tin
		});
		TreeFrame.getRootNode(workspace).fireTreeNodesInserted(new Object[] {
			TreeFrame.getRootNode(workspace), this
		}, new int[] {
			index - 1
		}, new Object[] {
			tin
		});
		notifyChanged();
		return;
	}
	public void removeNode(TreeItemNode tin)
	{
		int index = nodes.indexOf(tin);
		if (index == -1)
		{
			return;
		}
		nodes.removeElementAt(index);
		TreeFrame.getRootNode(workspace).fireTreeNodesRemoved(new Object[] {
			TreeFrame.getRootNode(workspace), this
		}, new int[] {
			index
		}, new Object[] {
			tin
		});
		notifyChanged();
		return;
	}
	/**
	 * Matches children by reference identity of their resolved Resource, not by label.
	 */
	public void removeNodesFor(Resource treenode)
	{
		for (int i = 0; i < size(); i++)
		{
			if (getNode(i).getItem() == treenode)
			{
				removeNode(getNode(i));
			}
		}

	}
	/**
	 * A label that is already present makes this a no-op, so the group never holds duplicate
	 * labels. The index must lie within 0..size(), or insertElementAt throws.
	 */
	public void addNode(String name, int index)
	{
		for (int i = 0; i < nodes.size(); i++)
		{
			if (((TreeItemNode)nodes.elementAt(i)).getLabel().equals(name))
			{
				return;
			}
		}

		TreeItemNode tin = new TreeItemNode(this, name, mode);
		nodes.insertElementAt(tin, index);
		TreeFrame.getRootNode(workspace).fireTreeNodesInserted(new Object[] {
			TreeFrame.getRootNode(workspace), this
		}, new int[] {
			index
		}, new Object[] {
			tin
		});
		notifyChanged();
		return;
	}
	public String[] getNames()
	{
		String names[] = new String[nodes.size()];
		for (int i = 0; i < nodes.size(); i++)
		{
			names[i] = (((TreeItemNode)nodes.elementAt(i))).getLabel();
		}

		return names;
	}
	/**
	 * Rebuilds the list without firing any tree events or calling notifyChanged.
	 */
	public void setNames(String n[])
	{
		nodes.removeAllElements();
		for (int i = 0; i < n.length; i++)
		{
			nodes.addElement(new TreeItemNode(this, n[i], mode));
		}

	}
	public TreeGroupNode(TreeFrame workspace, int mode)
	{
		this.workspace = workspace;
		nodes = new Vector();
		this.mode = mode;
	}
	static TreeFrame getWorkspace(TreeGroupNode treegroupnode)
	{
		return treegroupnode.workspace;
	}
	static void refreshWorkspace(TreeGroupNode treegroupnode)
	{
		treegroupnode.notifyChanged();
	}
	/**
	 * Only the three groups the frame exposes as sources, imports and dependencies write back to
	 * the model; changes to other groups affect only the view.
	 */
	private void notifyChanged()
	{
		if (this == TreeFrame.getSourcesNode(workspace) || this 
			== TreeFrame.getImportsNode(workspace) || this 
			== TreeFrame.getDependenciesNode(workspace))
		{
			workspace.syncGroupsToModel();
		}
	}
}
