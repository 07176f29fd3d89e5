package com.vallaren.ui.tree;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import java.util.Vector;

import com.vallaren.tree.ui.FolderNode;
import com.vallaren.tree.ui.LeafNode;
import com.vallaren.io.fs.AbstractResource;

class ProjectNodeModel implements TreeModel {
	private Vector listeners;

	private final ProjectController owner;

	public void addTreeModelListener(TreeModelListener listener) {
		if (!listeners.contains(listener)) {
			listeners.addElement(listener);
		}
	}

	void fireNodesChanged(Object[] path, int[] indices, Object[] children) {
		TreeModelEvent event = new TreeModelEvent(this, path, indices, children);
		for (int i = 0; i < listeners.size(); i++) {
			((TreeModelListener) listeners.elementAt(i)).treeNodesChanged(event);
		}
	}

	void fireNodesInserted(Object[] path, int[] indices, Object[] children) {
		TreeModelEvent event = new TreeModelEvent(this, path, indices, children);
		for (int i = 0; i < listeners.size(); i++) {
			((TreeModelListener) listeners.elementAt(i)).treeNodesInserted(event);
		}
	}

	void fireNodesRemoved(Object[] path, int[] indices, Object[] children) {
		TreeModelEvent event = new TreeModelEvent(this, path, indices, children);
		for (int i = 0; i < listeners.size(); i++) {
			((TreeModelListener) listeners.elementAt(i)).treeNodesRemoved(event);
		}
	}

	public Object getChild(Object parent, int index) {
		if (parent == this) {
			switch (index) {
			case 0:
				return ProjectController.getSystemRoot(owner);

			default:
				return ProjectController.getUserRoot(owner);
			}
		}
		if (parent instanceof FolderNode) {
			FolderNode node = (FolderNode) parent;
			return node.getModel().getChild(node, index);
		}
		if (parent instanceof LeafNode) {
			LeafNode node = (LeafNode) parent;
			return node.getChild(node.getRoot(), index);
		} else {
			return null;
		}
	}

	public int getChildCount(Object parent) {
		if (parent == this) {
			return 2;
		}
		if (parent instanceof FolderNode) {
			FolderNode node = (FolderNode) parent;
			return node.getModel().getChildCount(node);
		}
		if (parent instanceof LeafNode) {
			LeafNode node = (LeafNode) parent;
			return node.getChildCount(node.getRoot());
		} else {
			return 0;
		}
	}

	public int getIndexOfChild(Object parent, Object child) {
		if (parent == this) {
			if (child == ProjectController.getSystemRoot(owner)) {
				return 0;
			}
			return child == ProjectController.getUserRoot(owner) ? 1 : -1;
		}
		if (parent instanceof FolderNode) {
			FolderNode folder = (FolderNode) parent;
			return folder.getModel().getIndexOfChild(parent, child);
		}
		if (parent instanceof LeafNode) {
			LeafNode node = (LeafNode) parent;
			return node.getIndexOfChild(node.getRoot(), child);
		} else {
			return -1;
		}
	}

	public Object getRoot() {
		return this;
	}

	public boolean isLeaf(Object node) {
		if (node == this) {
			return false;
		}
		if (node instanceof FolderNode) {
			return false;
		}
		return !(node instanceof LeafNode);
	}

	public ProjectNodeModel(ProjectController owner) {
		this.owner = owner;
		listeners = new Vector();
	}

	public void removeTreeModelListener(TreeModelListener listener) {
		listeners.removeElement(listener);
	}

	public void valueForPathChanged(TreePath path, Object newValue) {
		Object values[] = path.getPath();
		Object lastElement = values[values.length - 1];
		if (lastElement instanceof FolderNode || lastElement instanceof AbstractResource) {
			// Rebase the path onto the sub-model's own root and forward the change.
			LeafNode root = (LeafNode) values[1];
			Object relative_path[] = new Object[values.length - 1];
			System.arraycopy(values, 2, relative_path, 1, values.length - 2);
			relative_path[0] = root.getRoot();
			root.valueForPathChanged(new TreePath(relative_path), newValue);
		}
	}
}
