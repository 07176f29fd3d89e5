/*
 * Presents a TreeModel whose root is the model itself, with four fixed children in the order
 * project, favorite, include, exclude group. A group's children are its EntryNodes, an entry's
 * children are those of its LeafNode subtree root, and a FolderNode's children come from its own
 * model. Each query is therefore delegated by the type of the parent. GroupNode and EntryNode
 * build event paths and push them through the fire methods to every registered listener.
 * valueForPathChanged undoes EntryNode's path rebasing so that edits reach the subtree.
 */
package com.vallaren.ui.tree;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import java.util.Vector;

class SelectionTreeModel implements TreeModel {
	private final ProjectTreePanel owner;
	private Vector listeners;

	@Override
	public void addTreeModelListener(TreeModelListener l) {
		// A listener that is already registered is not added again, so each event reaches it once.
		if (!this.listeners.contains(l)) {
			this.listeners.addElement(l);
		}
	}

	void fireNodesChanged(Object[] path, int[] idx, Object[] objs) {
		// One event object, with this model as its source, is shared by all listeners.
		TreeModelEvent event = new TreeModelEvent(this, path, idx, objs);
		for (int i = 0; i < this.listeners.size(); ++i) {
			((TreeModelListener) this.listeners.elementAt(i)).treeNodesChanged(event);
		}
	}

	void fireNodesInserted(Object[] path, int[] idx, Object[] objs) {
		TreeModelEvent event = new TreeModelEvent(this, path, idx, objs);
		for (int i = 0; i < this.listeners.size(); ++i) {
			((TreeModelListener) this.listeners.elementAt(i)).treeNodesInserted(event);
		}
	}

	void fireNodesRemoved(Object[] path, int[] idx, Object[] objs) {
		TreeModelEvent event = new TreeModelEvent(this, path, idx, objs);
		for (int i = 0; i < this.listeners.size(); ++i) {
			((TreeModelListener) this.listeners.elementAt(i)).treeNodesRemoved(event);
		}
	}

	@Override
	public Object getChild(Object parent, int index) {
		if (parent == this) {
			// Any index other than 0 to 2, including an out-of-range one, yields the exclude
			// group.
			switch (index) {
				case 0: {
					return ProjectTreePanel.getProjectNode(this.owner);
				}
				case 1: {
					return ProjectTreePanel.getFavoriteNode(this.owner);
				}
				case 2: {
					return ProjectTreePanel.getIncludeNode(this.owner);
				}
			}
			return ProjectTreePanel.getExcludeNode(this.owner);
		}
		if (parent instanceof GroupNode) {
			return ((GroupNode) parent).getEntry(index);
		}
		if (parent instanceof EntryNode) {
			// Assumes a subtree exists; getChildCount returns 0 for an entry without one, so
			// callers staying below the count never reach this line for such an entry.
			com.vallaren.tree.ui.LeafNode tree = EntryNode.subtreeOf((EntryNode) parent);
			return tree.getChild(tree.getRoot(), index);
		}
		if (parent instanceof com.vallaren.tree.ui.FolderNode) {
			com.vallaren.tree.ui.FolderNode n2 = (com.vallaren.tree.ui.FolderNode) parent;
			return n2.getModel().getChild(n2, index);
		}
		return null;
	}

	@Override
	public int getChildCount(Object parent) {
		if (parent == this) {
			return 4;
		}
		if (parent instanceof GroupNode) {
			return ((GroupNode) parent).size();
		}
		if (parent instanceof EntryNode) {
			// hasChildren alone does not settle the count: a mode-1 entry with a readable resource
			// reports children but never has a subtree, so the count is 0.
			if (((EntryNode) parent).hasChildren()) {
				com.vallaren.tree.ui.LeafNode tree = EntryNode.subtreeOf((EntryNode) parent);
				return tree != null ? tree.getChildCount(tree.getRoot()) : 0;
			}
			return 0;
		}
		if (parent instanceof com.vallaren.tree.ui.FolderNode) {
			com.vallaren.tree.ui.FolderNode n2 = (com.vallaren.tree.ui.FolderNode) parent;
			return n2.getModel().getChildCount(n2);
		}
		return 0;
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		if (parent == this) {
			if (child == ProjectTreePanel.getProjectNode(this.owner)) {
				return 0;
			}
			if (child == ProjectTreePanel.getFavoriteNode(this.owner)) {
				return 1;
			}
			if (child == ProjectTreePanel.getIncludeNode(this.owner)) {
				return 2;
			}
			if (child == ProjectTreePanel.getExcludeNode(this.owner)) {
				return 3;
			}
			return -1;
		}
		if (parent instanceof GroupNode) {
			return ((GroupNode) parent).indexOfEntry((EntryNode) child);
		}
		if (parent instanceof EntryNode) {
			com.vallaren.tree.ui.LeafNode tree = ((EntryNode) parent).getSubtree();
			return tree != null ? tree.getIndexOfChild(tree.getRoot(), child) : -1;
		}
		if (parent instanceof com.vallaren.tree.ui.FolderNode) {
			com.vallaren.tree.ui.FolderNode n2 = (com.vallaren.tree.ui.FolderNode) parent;
			return n2.getModel().getIndexOfChild(parent, child);
		}
		return -1;
	}

	@Override
	public Object getRoot() {
		return this;
	}

	@Override
	public boolean isLeaf(Object node) {
		if (node == this) {
			return false;
		}
		if (node instanceof GroupNode) {
			return false;
		}
		if (node instanceof EntryNode) {
			EntryNode entry = (EntryNode) node;
			if (!entry.hasChildren()) {
				return true;
			}
			// Example: a mode-0 directory entry has children according to hasChildren, and is then
			// a leaf exactly when its resource reports readable.
			return entry.getNode().isReadable();
		}
		if (node instanceof com.vallaren.tree.ui.FolderNode) {
			return false;
		}
		return true;
	}

	@Override
	public void removeTreeModelListener(TreeModelListener l) {
		this.listeners.removeElement(l);
	}

	@Override
	public void valueForPathChanged(TreePath path, Object value) {
		Object[] elements = path.getPath();
		Object child = elements[elements.length - 1];
		// Only edits below an entry are forwarded; a path ending at the root, a group or an entry
		// is ignored.
		if (child instanceof com.vallaren.tree.ui.FolderNode || child instanceof com.vallaren.io.fs.AbstractResource) {
			// Rebase the path onto the entry's own subtree model (drop root and group, replace the entry by the subtree root)
			Object[] nodes = new Object[elements.length - 2];
			// Example: [root, group, entry, dir, file] of length 5 becomes [subRoot, dir, file] of
			// length 3.
			System.arraycopy(elements, 3, nodes, 1, elements.length - 3);
			// Requires the third path element to be an EntryNode with a subtree.
			EntryNode n = (EntryNode) elements[2];
			nodes[0] = n.getSubtree().getRoot();
			TreePath p2 = new TreePath(nodes);
			n.getSubtree().valueForPathChanged(p2, value);
		}
	}

	public SelectionTreeModel(ProjectTreePanel o) {
		this.owner = o;
		this.listeners = new Vector();
	}
}
