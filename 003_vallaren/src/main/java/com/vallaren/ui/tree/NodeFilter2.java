package com.vallaren.ui.tree;

import com.vallaren.vfs.node.FileNode;

public interface NodeFilter2 {
	public abstract boolean accept(FileNode filenode);

	public abstract boolean canExpand(FileNode filenode);
}
