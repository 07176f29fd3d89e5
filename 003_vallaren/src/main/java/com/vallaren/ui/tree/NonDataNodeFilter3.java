package com.vallaren.ui.tree;

import com.vallaren.io.fs.ContentResource;
import com.vallaren.io.fs.Resource;

class NonDataNodeFilter3 implements ResourceNodeFilter {
	public boolean accept(Resource filenode) {
		return filenode.isReadable() && !(filenode instanceof ContentResource);
	}

	public boolean canExpand(Resource filenode) {
		return true;
	}
}
