package com.vallaren.tree;

import com.vallaren.io.fs.Resource;

/**
 * Passes a renamed node to the <code>rename</code> method of the root 
 * node of a <code>NodeTreeModel</code>.  
 *
 * @see NodeTreeModel
 */
final class RenameTask implements Runnable {

    private final NodeTreeModel owner;
    private final Resource target;
    private final String name;

    /**
     * Make a <code>Runnable</code> that renames <code>target</code> using the 
     * <code>rename</code> method of the root node in <code>owner</code>.  
     *
     * @param target the node to rename.
     * @param name the node's new name.
     * @param owner the node tree model that will rename <code>target</code> 
     * using its root node's <code>rename</code> method.
     *
     * @see AbstractTreeNode
     */
    RenameTask(Resource target, String name, NodeTreeModel owner) {
	this.target = target;
	this.name = name;
	this.owner = owner;
    }

    /**
     * Overrides <code>run</code> in <code>Runnable</code>.  
     * <p>Calls the <code>rename</code> method of the root 
     * tree node.  
     * @see GroupNode#rename
     */
    public void run() {
	NodeTreeModel
	    .rootOf(owner)
	    .rename(target, name);
    }
}
