package com.vallaren.ui.tree;

import com.vallaren.vfs.node.FileNode;

class AllNodesFilter3 implements NodeFilter23 {
	public boolean accept(FileNode filenode) {
		return filenode.isHidden();
	}

	public boolean canExpand(FileNode filenode) {
		return true;
	}
}
