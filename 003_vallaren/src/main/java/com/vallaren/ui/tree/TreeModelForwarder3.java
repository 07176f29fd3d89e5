package com.vallaren.ui.tree;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import com.vallaren.tree.ui.LeafNode;

class TreeModelForwarder3 implements TreeModelListener {
	private LeafNode rootNode;

	private final ProjectTreePanel2 owner;

	public void treeNodesChanged(TreeModelEvent event) {
		Object[] path = event.getPath();
		int indices[] = event.getChildIndices();
		Object children[] = event.getChildren();
		ProjectTreePanel2.getTreeModel(owner).fireNodesChanged(ProjectTreePanel2.prependRootPath(owner, path, rootNode),
				indices, children);
	}

	public void treeNodesInserted(TreeModelEvent event) {
		Object path[] = event.getPath();
		int indices[] = event.getChildIndices();
		Object children[] = event.getChildren();
		ProjectTreePanel2.getTreeModel(owner).fireNodesInserted(ProjectTreePanel2.prependRootPath(owner, path, rootNode),
				indices, children);
	}

	public void treeNodesRemoved(TreeModelEvent event) {
		Object path[] = event.getPath();
		int indices[] = event.getChildIndices();
		Object children[] = event.getChildren();
		ProjectTreePanel2.getTreeModel(owner).fireNodesRemoved(ProjectTreePanel2.prependRootPath(owner, path, rootNode),
				indices, children);
	}

	public void treeStructureChanged(TreeModelEvent treemodelevent) {
	}

	public TreeModelForwarder3(ProjectTreePanel2 owner, LeafNode rootNode) {
		this.owner = owner;
		this.rootNode = rootNode;
	}
}
