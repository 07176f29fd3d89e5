package com.vallaren.ui.tree;

import com.vallaren.vfs.node.FileNode;

public interface NodeFilter23 {
	public abstract boolean accept(FileNode filenode);

	public abstract boolean canExpand(FileNode filenode);
}
