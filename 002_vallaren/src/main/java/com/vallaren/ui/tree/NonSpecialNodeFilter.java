package com.vallaren.ui.tree;

import com.vallaren.cache2.TreeNode;
import com.vallaren.cache2.ZipDirectory;
import com.vallaren.cache2.ZipFileResource;
import com.vallaren.cache2.ZipStreamResource;

class NonSpecialNodeFilter
    implements NodeFilter2
{

    public boolean accepts(TreeNode treenode)
    {
        if(treenode.isDirectory() && !(treenode instanceof ZipFileResource) && !(treenode instanceof ZipStreamResource) && !(treenode instanceof ZipDirectory))
            return true;
        else
            return false;
    }

    public boolean acceptsChildren(TreeNode treenode)
    {
        return true;
    }

    NonSpecialNodeFilter()
    {
    }
}
