package com.vallaren.ui.tree;

import com.vallaren.cache2.TreeNode;

class AllNodesFilter
    implements NodeFilter2
{

    public boolean accepts(TreeNode treenode)
    {
        return treenode.isDirectory();
    }

    public boolean acceptsChildren(TreeNode treenode)
    {
        return true;
    }

    AllNodesFilter()
    {
    }
}
