package com.vallaren.tree;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.Resource;

/**
 * A leaf node that represents a file in a <code>NodeTree</code>.  
 */
public class ValueNode extends AbstractTreeNode {

    private AbstractResource value;

    /**
     * Overrides <code>getChild</code> in <code>AbstractTreeNode</code>.  
     */
    public AbstractTreeNode getChild(int index) {
	return null;
    }

    /**
     * Overrides <code>getChildCount</code> in <code>AbstractTreeNode</code>.  
     */
    public int getChildCount() {
	return 0;
    }

    public AbstractResource getValue() {
	return value;
    }

    /**
     * Overrides <code>indexOf</code> in <code>AbstractTreeNode</code>.  
     */
    public int indexOf(AbstractTreeNode o) {
	return -1;
    }

    /**
     * Overrides <code>isLeaf</code> in <code>AbstractTreeNode</code>.  
     */
    public boolean isLeaf() {
	return true;
    }

    public void refresh(Resource target, boolean expand) {}
    public void rename(Resource target, String name) {}
    public void expand(Resource target, boolean expand) {}

    public ValueNode(NodeTreeModel model, GroupNode parent, AbstractResource value) {
	super(model, parent);
	this.value = value;
    }
}
