package com.vallaren.ui.tree;

import com.vallaren.cache2.TreeNode;

public interface NodeFilter2
{

    public abstract boolean accepts(TreeNode treenode);

    public abstract boolean acceptsChildren(TreeNode treenode);
}
