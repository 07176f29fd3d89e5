package com.vallaren.ui.tree;

import com.vallaren.cache2.TreeNode;
import com.vallaren.cache2.ZipEntryResource;

class NonDataNodeFilter
    implements NodeFilter2
{

    public boolean accepts(TreeNode treenode)
    {
        if(treenode.isFile() && !(treenode instanceof ZipEntryResource))
            return true;
        else
            return false;
    }

    public boolean acceptsChildren(TreeNode treenode)
    {
        return true;
    }

    NonDataNodeFilter()
    {
    }
}
