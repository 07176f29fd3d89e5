package com.vallaren.tree;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;

/**
 * Populates a tree node's children with loaded keys and values.  
 *
 * @see NodeTreeModel
 */
final class PopulateTask implements Runnable {

    private final GroupNode node;
    private final AbstractDirectory[] keys;
    private final AbstractResource[] values;

    /**
     * Make a <code>Runnable</code> that populates <code>node</code> with 
     * <code>keys</code> and <code>values</code> using the <code>populateNode</code> 
     * method of <code>GroupNode</code>.  
     *
     * @param keys the keys used to populate <code>node</code>.
     * @param values the values used to populate <code>node</code>.
     * @param node the node to populate with <code>keys</code> and 
     * <code>values</code>.  
     *
     * @see AbstractTreeNode
     */
    PopulateTask(AbstractDirectory[] keys, AbstractResource[] values, GroupNode node) {
	this.keys = keys;
	this.values = values;
	this.node = node;
    }

    /**
     * Overrides <code>run</code> in <code>Runnable</code>.  
     * <p>Calls the <code>populateNode</code> method of 
     * <code>GroupNode</code>.  
     * @see GroupNode#populateNode
     */
    public void run() {
	GroupNode.populateNode(node, 
		keys, values);
    }
}
