package com.vallaren.ui.tree;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import com.vallaren.tree.ui.LeafNode;

class ProjectModelForwarder implements TreeModelListener {
	private LeafNode rootNode;

	private final ProjectController owner;

	public void treeNodesChanged(TreeModelEvent event) {
		Object[] path = event.getPath();
		int indices[] = event.getChildIndices();
		Object children[] = event.getChildren();
		ProjectController.getTreeModel(owner).fireNodesChanged(ProjectController.prependRootPath(owner, path, rootNode),
				indices, children);
	}

	public void treeNodesInserted(TreeModelEvent event) {
		Object path[] = event.getPath();
		int indices[] = event.getChildIndices();
		Object children[] = event.getChildren();
		ProjectController.getTreeModel(owner).fireNodesInserted(ProjectController.prependRootPath(owner, path, rootNode),
				indices, children);
	}

	public void treeNodesRemoved(TreeModelEvent event) {
		Object path[] = event.getPath();
		int indices[] = event.getChildIndices();
		Object children[] = event.getChildren();
		ProjectController.getTreeModel(owner).fireNodesRemoved(ProjectController.prependRootPath(owner, path, rootNode),
				indices, children);
	}

	public void treeStructureChanged(TreeModelEvent treemodelevent) {
	}

	public ProjectModelForwarder(ProjectController owner, LeafNode rootNode) {
		this.owner = owner;
		this.rootNode = rootNode;
	}
}
