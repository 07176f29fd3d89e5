package com.vallaren.ui.tree;

import com.vallaren.io.fs.Resource;

class DirectoryFilter implements ResourceNodeFilter {
	public boolean accept(Resource filenode) {
		return filenode.isDirectory();
	}

	public boolean canExpand(Resource filenode) {
		return true;
	}
}
