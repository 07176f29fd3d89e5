package com.vallaren.ui.tree;

import com.vallaren.vfs.node.FileNode;

class AcceptAllFilter3 implements NodeFilter23 {
	public boolean accept(FileNode filenode) {
		return true;
	}

	public boolean canExpand(FileNode filenode) {
		return true;
	}
}
