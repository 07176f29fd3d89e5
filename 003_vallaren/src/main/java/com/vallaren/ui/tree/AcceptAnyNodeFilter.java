package com.vallaren.ui.tree;

import com.vallaren.io.fs.Resource;

class AcceptAnyNodeFilter implements ResourceNodeFilter {
	public boolean accept(Resource filenode) {
		return true;
	}

	public boolean canExpand(Resource filenode) {
		return true;
	}
}
