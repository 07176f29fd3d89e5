package com.vallaren.ui.tree;

import com.vallaren.vfs.node.DataEntry;
import com.vallaren.vfs.node.FileNode;

class NonDataNodeFilter3 implements NodeFilter23 {
	public boolean accept(FileNode filenode) {
		return filenode.canRead() && !(filenode instanceof DataEntry);
	}

	public boolean canExpand(FileNode filenode) {
		return true;
	}
}
