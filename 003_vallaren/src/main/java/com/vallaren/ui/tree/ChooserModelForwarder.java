/*
 * Relays tree model events from an inner model into the dialog's root model. Each event path is
 * rewritten so that it starts at the dialog root and then the stored node. Changed, inserted and
 * removed events are forwarded with their child indices and children unchanged, and
 * structure-change events are dropped.
 */
package com.vallaren.ui.tree;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

class ChooserModelForwarder implements TreeModelListener {
	/**
	 * This node takes the place of the inner model's own root in every forwarded path.
	 */
	private com.vallaren.tree.ui.LeafNode root;
	private final TreeChooserDialog dialog;
	
	// replaces the inner root by the outer root followed by the inner model
	private Object[] prependPath(Object[] nodes) {
		Object[] result = new Object[nodes.length + 1];
		
		// Copies every inner path element except the first into slots 2 onward, so the path [r, a,
		// b] becomes [dialogRoot, root, a, b]. An empty path gives a negative length, and
		// arraycopy throws.
		System.arraycopy(nodes, 1, result, 2, nodes.length - 1);
		result[0] = TreeChooserDialog.getRoot(dialog);
		result[1] = root;
		
		return result;
	}

	public ChooserModelForwarder(TreeChooserDialog chooser, com.vallaren.tree.ui.LeafNode leaf) {
		dialog = chooser;
		root = leaf;
	}

	public void treeNodesChanged(TreeModelEvent treemodelevent) {
		Object nodes[] = treemodelevent.getPath();
		int indices[] = treemodelevent.getChildIndices();
		Object children[] = treemodelevent.getChildren();
		
		TreeChooserDialog.getRoot(dialog).fireNodesChanged(prependPath(nodes), indices, children);
	}

	public void treeNodesInserted(TreeModelEvent treemodelevent) {
		Object nodes[] = treemodelevent.getPath();
		int indices[] = treemodelevent.getChildIndices();
		Object children[] = treemodelevent.getChildren();
		
		TreeChooserDialog.getRoot(dialog).fireNodesInserted(prependPath(nodes), indices, children);
	}

	public void treeNodesRemoved(TreeModelEvent treemodelevent) {
		Object nodes[] = treemodelevent.getPath();
		int indices[] = treemodelevent.getChildIndices();
		Object children[] = treemodelevent.getChildren();
		
		TreeChooserDialog.getRoot(dialog).fireNodesRemoved(prependPath(nodes), indices, children);
	}

	/**
	 * This method is left empty, so structure changes in the inner model never reach the dialog
	 * root.
	 */
	public void treeStructureChanged(TreeModelEvent treemodelevent) {
	}
}
