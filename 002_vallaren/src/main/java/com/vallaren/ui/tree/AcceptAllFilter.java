package com.vallaren.ui.tree;

import com.vallaren.cache2.TreeNode;

class AcceptAllFilter
    implements NodeFilter2
{

    public boolean accepts(TreeNode treenode)
    {
        return true;
    }

    public boolean acceptsChildren(TreeNode treenode)
    {
        return true;
    }

    AcceptAllFilter()
    {
    }
}
