package com.vallaren.ui.tree;

import com.vallaren.cache2.AbstractFolder;
import com.vallaren.cache2.TreeNode;
import com.vallaren.tree.LazyTreeModel;

class NodeFilter
        extends LazyTreeModel {
    public NodeFilter(ApplicationWindow filter, AbstractFolder node) {
        super(node);
        this.filter = filter;
        this.filter = filter;
    } /*END OF CONSTRUCTOR*/

    public boolean accepts(TreeNode node) {
        return ApplicationWindow.getFilter(filter).acceptsChildren(node);
    }

    // data members
    private ApplicationWindow filter;
}
