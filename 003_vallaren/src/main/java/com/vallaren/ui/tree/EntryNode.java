/*
 * Represents one named path inside a GroupNode. The name is resolved into a Resource through the
 * panel's node registry. For a directory, unless mode is 1, the entry builds a LeafNode subtree
 * model and relays that model's events to the panel's tree root with rebased paths. The group
 * forwards filesystem notifications so the entry can resolve a path that appears later, follow a
 * rename or drop a resource that no longer exists. A change to the entry itself fires
 * nodes-changed under root and group, then calls GroupNode.refreshRootOf.
 */
package com.vallaren.ui.tree;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

class EntryNode implements TreeModelListener {
	private com.vallaren.io.fs.Resource node;
	/**
	 * Mode 1 never builds a subtree and makes hasChildren follow readability; mode 0 makes it
	 * follow isDirectory; any other value reports children whenever a node is resolved.
	 */
	private int mode;
	private com.vallaren.tree.ui.LeafNode subtree;
	private String name;
	private final GroupNode group;

	static com.vallaren.tree.ui.LeafNode subtreeOf(EntryNode entry) {
		return entry.subtree;
	}

	static String nameOf(EntryNode entry) {
		return entry.name;
	}

	/**
	 * Same resolution as the constructor, but it fires a change event, and only when resolution
	 * succeeds.
	 */
	private void load() {
		this.node = ProjectTreePanel.getNodeRegistry(GroupNode.ownerOf(this.group)).resolvePath(this.name);
		if (this.node != null) {
			this.name = this.node.getPath();
			if (this.node.isDirectory() && this.mode != 1) {
				this.subtree = new com.vallaren.tree.ui.LeafNode((com.vallaren.io.fs.AbstractDirectory) this.node);
				this.subtree.addTreeModelListener(this);
				this.subtree.setErrorReporter(ProjectTreePanel.getKeyHandler(GroupNode.ownerOf(this.group)));
			}
			this.fireChanged();
		}
	}

	public void disposeSubtree() {
		if (this.subtree != null) {
			this.subtree.dispose();
			this.subtree.removeTreeModelListener(this);
			this.subtree = null;
		}
	}

	// Turns a subtree path into a path of the whole tree: root, group, this entry, then the subtree path without its root
	protected Object[] prefixPath(Object[] k) {
		// Example: the subtree path [subRoot, dir, file] of length 3 becomes [root, group, this,
		// dir, file] of length 5; the subtree root is dropped because this entry stands in its
		// place.
		Object[] elements = new Object[k.length + 2];
		System.arraycopy(k, 1, elements, 3, k.length - 1);
		elements[0] = ProjectTreePanel.getTreeRoot(GroupNode.ownerOf(this.group));
		elements[1] = this.group;
		elements[2] = this;
		return elements;
	}

	protected void fireChanged() {
		Object[] path = new Object[]{ProjectTreePanel.getTreeRoot(GroupNode.ownerOf(this.group)), this.group};
		// The index is looked up in the group when the event fires, so the entry must already be
		// in the group's list.
		int[] idx = new int[]{this.group.indexOfEntry(this)};
		Object[] obj = new Object[]{this};
		ProjectTreePanel.getTreeRoot(GroupNode.ownerOf(this.group)).fireNodesChanged(path, idx, obj);
		GroupNode.refreshRootOf(this.group);
	}

	public GroupNode getGroup() {
		return this.group;
	}

	public com.vallaren.io.fs.Resource getNode() {
		return this.node;
	}

	public com.vallaren.tree.ui.LeafNode getSubtree() {
		return this.subtree;
	}

	public String getName() {
		return this.name;
	}

	public boolean hasChildren() {
		if (this.node == null) {
			return false;
		}
		switch (this.mode) {
			case 0: {
				return this.node.isDirectory();
			}
			case 1: {
				return this.node.isReadable();
			}
		}
		return true;
	}

	public void nodeInserted(com.vallaren.io.fs.Resource inserted) {
		if (this.node == null) {
			this.load();
		}
	}

	public void nodeRenamed(com.vallaren.io.fs.Resource renamed) {
		if (this.node == null) {
			this.load();
		} else {
			String p = this.node.getPath();
			// This is a reference comparison, so any String object from getPath other than the
			// stored one counts as a rename and fires a change.
			if (p != this.name) {
				this.name = p;
				this.fireChanged();
			}
		}
	}

	public void nodeRemoved(com.vallaren.io.fs.Resource removed) {
		// The removed argument is not examined; each entry checks whether its own resource still
		// exists.
		if (this.node != null && !this.node.exists()) {
			this.node = null;
			if (this.subtree != null) {
				this.subtree.dispose();
				this.subtree.removeTreeModelListener(this);
				this.subtree = null;
			}
			this.fireChanged();
		}
	}

	/**
	 * Unlike load, the constructor fires no event, because GroupNode creates the entry before
	 * inserting it and fires the insertion itself.
	 */
	public EntryNode(GroupNode parent, String name, int mode) {
		this.group = parent;
		this.name = name;
		this.mode = mode;
		this.node = ProjectTreePanel.getNodeRegistry(GroupNode.ownerOf(parent)).resolvePath(this.name);
		if (this.node != null) {
			this.name = this.node.getPath();
			if (this.node.isDirectory() && mode != 1) {
				this.subtree = new com.vallaren.tree.ui.LeafNode((com.vallaren.io.fs.AbstractDirectory) this.node);
				this.subtree.addTreeModelListener(this);
				this.subtree.setErrorReporter(ProjectTreePanel.getKeyHandler(GroupNode.ownerOf(parent)));
			}
		}
	}

	@Override
	public void treeNodesChanged(TreeModelEvent event) {
		// Child indices and children pass through unchanged; only the path is rebased.
		Object[] path = this.prefixPath(event.getPath());
		int[] idx = event.getChildIndices();
		Object[] obj = event.getChildren();
		ProjectTreePanel.getTreeRoot(GroupNode.ownerOf(this.group)).fireNodesChanged(path, idx, obj);
	}

	@Override
	public void treeNodesInserted(TreeModelEvent event) {
		Object[] path = this.prefixPath(event.getPath());
		int[] idx = event.getChildIndices();
		Object[] obj = event.getChildren();
		ProjectTreePanel.getTreeRoot(GroupNode.ownerOf(this.group)).fireNodesInserted(path, idx, obj);
	}

	@Override
	public void treeNodesRemoved(TreeModelEvent event) {
		Object[] path = this.prefixPath(event.getPath());
		int[] idx = event.getChildIndices();
		Object[] obj = event.getChildren();
		ProjectTreePanel.getTreeRoot(GroupNode.ownerOf(this.group)).fireNodesRemoved(path, idx, obj);
	}

	/**
	 * Structure changes from the subtree are not relayed.
	 */
	@Override
	public void treeStructureChanged(TreeModelEvent e) {
	}
}
