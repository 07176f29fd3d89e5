package com.vallaren.ui.tree;

import com.vallaren.io.fs.Resource;

public interface NodeFilter2
{

    public abstract boolean accepts(Resource treenode);

    public abstract boolean acceptsChildren(Resource treenode);
}
