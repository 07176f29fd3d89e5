package com.vallaren.tree;

import com.vallaren.io.fs.Resource;

/**
 * Passes <code>target</code> to the <code>expand</code> method of the 
 * root node of a <code>NodeTreeModel</code> if the model's filter 
 * accepts it.  
 *
 * @see NodeTreeModel
 */
final class ExpandTask implements Runnable {

    private final NodeTreeModel owner;

    private final Resource target;
    private final boolean expand;

    /**
     * Make a <code>Runnable</code> that passes <code>target</code> to the 
     * <code>expand</code> method of the root node in <code>owner</code>.  
     *
     * @param target the node to pass on.
     * @param expand the flag passed along with <code>target</code>.
     * @param owner the node tree model whose root node is called.
     *
     * @see AbstractTreeNode
     */
    ExpandTask(Resource target, boolean expand, NodeTreeModel owner) {
	this.target = target;
	this.expand = expand;
	this.owner = owner;
    }

    /**
     * Overrides <code>run</code> in <code>Runnable</code>.  
     * <p>Calls the <code>expand</code> method of the root 
     * tree node if the filter accepts <code>target</code>.  
     * @see GroupNode#expand
     */
    public void run() {
	if (NodeTreeModel.filterOf(owner).accept(target)) {
	    NodeTreeModel.rootOf(owner)
		.expand(target, expand);
	}
    }
}
