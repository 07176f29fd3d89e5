package com.vallaren.tree;

import com.vallaren.io.fs.Resource;

/**
 * A childless node of a <code>FolderNode</code> that holds only a name.  
 */
public class LabelNode extends AbstractTreeNode {

    private String name;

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

    /**
     * Overrides <code>indexOf</code> in <code>AbstractTreeNode</code>.  
     */
    public int indexOf(AbstractTreeNode o) {
	return -1;
    }

    public String getName() {
	return name;
    }

    /**
     * Overrides <code>isLeaf</code> in <code>AbstractTreeNode</code>.  
     */
    public boolean isLeaf() {
	return false;
    }

    public void refresh(Resource target, boolean expand) {}
    public void rename(Resource target, String name) {}
    public void expand(Resource target, boolean expand) {}

    protected LabelNode(NodeTreeModel model, FolderNode parent, String name) {
	super(model, parent);
	this.name = name;
    }
}
