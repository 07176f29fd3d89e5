/*
 * NodeFilter that shows only directories but still lets traversal descend into the children of
 * every resource.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.Resource;

class AllNodesFilter
    implements NodeFilter
{

    public boolean accepts(Resource treenode)
    {
        return treenode.isDirectory();
    }

    public boolean acceptsChildren(Resource treenode)
    {
        return true;
    }

    AllNodesFilter()
    {
    }
}
