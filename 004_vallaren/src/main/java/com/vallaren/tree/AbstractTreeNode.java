package com.vallaren.tree;

import com.vallaren.io.fs.Resource;

import java.util.Vector;

/**
 * An entry in a <code>NodeTreeModel</code>.  
 */
public abstract class AbstractTreeNode {

    protected NodeTreeModel owner;
    protected AbstractTreeNode parent;

    /**
     * Returns the child at <code>index</code>.  
     */
    public abstract AbstractTreeNode getChild(int index);

    /**
     * Returns the number of children.  
     */
    public abstract int getChildCount();

    /**
     * Returns the index of <code>o</code>; may be -1.  
     */
    public abstract int indexOf(AbstractTreeNode o);

    public final AbstractTreeNode getParent() {
	return parent;
    }

    /**
     * Returns an array of the path to this node.  
     */
    public final AbstractTreeNode[] getPathToRoot() {
	Vector path = new Vector();
	path.addElement(this);
	AbstractTreeNode node = this;
	while ((node = node.getParent()) != null) {
	    path.addElement(node);
	}
	AbstractTreeNode[] array = 
	    new AbstractTreeNode[path.size()];
	final int SIZE = path.size();
	for (int i = SIZE - 1; i >= 0; i--) {
	    final int ARRAY_INDEX = 
		SIZE - i - 1;
	    array[ARRAY_INDEX] = 
		(AbstractTreeNode)path
		.elementAt(i);
	}
	return array;
    }

    /**
     * Returns whether this is a leaf node.  
     */
    public abstract boolean isLeaf();

    public abstract void refresh(Resource target, boolean expand);
    public abstract void rename(Resource target, String name);
    public abstract void expand(Resource target, boolean expand);

    protected AbstractTreeNode(NodeTreeModel owner, AbstractTreeNode parent) {
	this.owner = owner;
	this.parent = parent;
    }
}
