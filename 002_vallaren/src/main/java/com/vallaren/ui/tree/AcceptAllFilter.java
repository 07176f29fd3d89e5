/*
 * NodeFilter that admits every resource and also lets the tree descend into the children of every
 * resource.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.Resource;

class AcceptAllFilter
    implements NodeFilter
{

    public boolean accepts(Resource treenode)
    {
        return true;
    }

    public boolean acceptsChildren(Resource treenode)
    {
        return true;
    }

    AcceptAllFilter()
    {
    }
}
