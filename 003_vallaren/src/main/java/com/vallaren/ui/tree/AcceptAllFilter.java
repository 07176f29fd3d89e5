package com.vallaren.ui.tree;

import com.vallaren.vfs.node.FileNode;

class AcceptAllFilter implements NodeFilter2 {
	public boolean accept(FileNode filenode) {
		return true;
	}

	public boolean canExpand(FileNode filenode) {
		return true;
	}
}
