/*
 * Listens to one LazyTreeModel and re-fires its changed, inserted and removed events on the owning
 * TreePanel's combined tree model. Before each one it rebases the event path through
 * TreePanel.rebasePath so the path starts at the combined root. Child indices and child objects
 * are passed on unchanged.
 */
package com.vallaren.ui.tree;

import com.vallaren.tree.LazyTreeModel;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

class TreeModelRelay implements TreeModelListener {
    private LazyTreeModel source;
    private TreePanel owner;
    
	public TreeModelRelay(TreePanel parent, LazyTreeModel source){
        owner = parent;
        this.source = source;
	}

	public void treeNodesChanged(TreeModelEvent event){
        Object path[] = event.getPath();
        int idx[] = event.getChildIndices();
        Object children[] = event.getChildren();
        TreePanel.getTreeModel(owner).fireNodesChanged(TreePanel.rebasePath(owner, path, source), idx, children);
	}

	public void treeNodesInserted(TreeModelEvent event){
        Object path[] = event.getPath();
        int idx[] = event.getChildIndices();
        Object children[] = event.getChildren();
        TreePanel.getTreeModel(owner).fireNodesInserted(TreePanel.rebasePath(owner, path, source), idx, children);
	}

	public void treeNodesRemoved(TreeModelEvent event){
        Object path[] = event.getPath();
        int idx[] = event.getChildIndices();
        Object children[] = event.getChildren();
        TreePanel.getTreeModel(owner).fireNodesRemoved(TreePanel.rebasePath(owner, path, source), idx, children); 
	}

	/**
	 * Structure changes from the sub-model are dropped, so the combined tree never learns of them
	 * through this relay.
	 */
	public void treeStructureChanged(TreeModelEvent event){
		// structure changes are not relayed
	}
}
