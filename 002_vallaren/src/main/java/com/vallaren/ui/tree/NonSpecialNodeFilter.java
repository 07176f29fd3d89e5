/*
 * NodeFilter that shows plain directories only: it hides non-directories and also hides zip file,
 * zip stream and DirectoryNode resources. Descent into children is allowed for every resource.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.DirectoryNode;
import com.vallaren.io.fs.ZipFileResource;
import com.vallaren.io.fs.ZipStreamResource;

class NonSpecialNodeFilter
    implements NodeFilter
{

    public boolean accepts(Resource treenode)
    {
        if(treenode.isDirectory() && !(treenode instanceof ZipFileResource) && !(treenode instanceof ZipStreamResource) && !(treenode instanceof DirectoryNode))
            return true;
        else
            return false;
    }

    public boolean acceptsChildren(Resource treenode)
    {
        return true;
    }

    NonSpecialNodeFilter()
    {
    }
}
