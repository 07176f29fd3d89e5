/*
 * Two tests on a resource: whether to accept it, and whether to accept its children.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.Resource;

public interface NodeFilter
{

    public abstract boolean accepts(Resource treenode);

    public abstract boolean acceptsChildren(Resource treenode);
}
