package com.vallaren.ui.tree;

import com.vallaren.vfs.node.FileNode;
import com.vallaren.vfs.node.TreeLeaf;
import com.vallaren.vfs.node.TreeSection;
import com.vallaren.vfs.node.TreeSymlink;

class NonSpecialNodeFilter3 implements NodeFilter23 {
	public boolean accept(FileNode filenode) {
		return filenode.isHidden() && !(filenode instanceof TreeLeaf) && !(filenode instanceof TreeSymlink) && !(filenode instanceof TreeSection);
	}

	public boolean canExpand(FileNode filenode) {
		return true;
	}
}
