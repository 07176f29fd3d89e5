package com.vallaren.ui.tree;

import com.vallaren.tree.ui.FolderNode;
import com.vallaren.tree.ui.LeafNode;
import com.vallaren.io.fs.AbstractResource;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import java.util.Vector;

class ChooserTreeModel implements TreeModel {
	private final TreeChooserDialog dialog;
	private Vector listeners;

	public void addTreeModelListener(TreeModelListener treemodellistener) {
		if (!listeners.contains(treemodellistener)) {
			listeners.addElement(treemodellistener);
		}
	}

	void fireNodesChanged(Object[] path, int[] changed, Object[] nodes) {
		TreeModelEvent change = new TreeModelEvent(this, path, changed, nodes);
		
		for (int i = 0; i < listeners.size(); i++) {
			((TreeModelListener) listeners.elementAt(i)).treeNodesChanged(change);
		}
	}

	void fireNodesInserted(Object[] path, int[] changed, Object[] nodes) {
		TreeModelEvent change = new TreeModelEvent(this, path, changed, nodes);
		
		for (int i = 0; i < listeners.size(); i++) {
			((TreeModelListener) listeners.elementAt(i)).treeNodesInserted(change);
		}
	}

	void fireNodesRemoved(Object[] path, int[] changed, Object[] nodes) {
		TreeModelEvent change = new TreeModelEvent(this, path, changed, nodes);
		
		for (int i = 0; i < listeners.size(); i++) {
			((TreeModelListener) listeners.elementAt(i)).treeNodesRemoved(change);
		}
	}

	public Object getChild(Object parent, int index) {
		if (parent == this) {
			switch (index) {
				case 0:
					return TreeChooserDialog.getPrimaryModel(dialog);

				default:
					return TreeChooserDialog.getSecondaryModel(dialog);
			}
		}
		if (parent instanceof FolderNode) {
			FolderNode folder = (FolderNode) parent;
			return folder.getModel().getChild(folder, index);
		}
		
		if (parent instanceof LeafNode) {
			LeafNode leaf = (LeafNode) parent;
			return leaf.getChild(leaf.getRoot(), index);
		} else {
			return null;
		}
	}

	public int getChildCount(Object parent) {
		if (parent == this) {
			return 2;
		}
		
		if (parent instanceof FolderNode) {
			FolderNode folder = (FolderNode) parent;
			return folder.getModel().getChildCount(folder);
		}
		
		if (parent instanceof LeafNode) {
			LeafNode leaf = (LeafNode) parent;
			return leaf.getChildCount(leaf.getRoot());
		} else {
			return 0;
		}
	}

	public int getIndexOfChild(Object parent, Object child) {
		if (parent == this) {
			if (child == TreeChooserDialog.getPrimaryModel(dialog)) {
				return 0;
			}
			if (child == TreeChooserDialog.getSecondaryModel(dialog)) {
				return 1;
			} else {
				return -1;
			}
		}
		if (parent instanceof FolderNode) {
			return ((FolderNode) parent).getModel().getIndexOfChild(parent, child);
		}
		if (parent instanceof LeafNode) {
			LeafNode leaf = (LeafNode) parent;
			return leaf.getIndexOfChild(leaf.getRoot(), child);
		} else {
			return -1;
		}
	}

	public Object getRoot() {
		return this;
	}

	public boolean isLeaf(Object check) {
		if (check == this) {
			return false;
		}
		if (check instanceof FolderNode) {
			return false;
		}
		if (check instanceof LeafNode) {
			return false;
		} else {
			return true;
		}
	}

	public ChooserTreeModel(TreeChooserDialog owner) {
		dialog = owner;
		listeners = new Vector();
	}

	public void removeTreeModelListener(TreeModelListener treemodellistener) {
		listeners.removeElement(treemodellistener);
	}

	public void valueForPathChanged(TreePath path, Object obj) {
		Object[] pathArray = path.getPath();
		Object target = pathArray[pathArray.length - 1];
		
		if ((target instanceof FolderNode) || (target instanceof AbstractResource)) {
			// translate the path into the inner model: drop this root and start at the inner model's root
			LeafNode leaf = (LeafNode) pathArray[1];
			Object[] shifted = new Object[pathArray.length - 1];
			
			System.arraycopy(pathArray, 2, shifted, 1, pathArray.length - 2);
			
			shifted[0] = leaf.getRoot();
			leaf.valueForPathChanged(new TreePath(shifted), obj);
		}
	}
}
