package com.vallaren.ui.tree;

import com.vallaren.io.fs.Resource;

public interface ResourceNodeFilter {
	public abstract boolean accept(Resource filenode);

	public abstract boolean canExpand(Resource filenode);
}
