/*
 * NodeFilter that shows readable resources other than ContentResource instances, while letting
 * traversal descend into the children of every resource.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.ContentResource;

class NonDataNodeFilter
    implements NodeFilter
{

    public boolean accepts(Resource treenode)
    {
        if(treenode.isReadable() && !(treenode instanceof ContentResource))
            return true;
        else
            return false;
    }

    public boolean acceptsChildren(Resource treenode)
    {
        return true;
    }

    NonDataNodeFilter()
    {
    }
}
