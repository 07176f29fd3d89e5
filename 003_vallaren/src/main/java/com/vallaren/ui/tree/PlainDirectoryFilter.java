package com.vallaren.ui.tree;

import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.ZipFileResource;
import com.vallaren.io.fs.DirectoryNode;
import com.vallaren.io.fs.ZipStreamResource;

class PlainDirectoryFilter implements ResourceNodeFilter {
	public boolean accept(Resource filenode) {
		return filenode.isDirectory() && !(filenode instanceof ZipFileResource) && !(filenode instanceof ZipStreamResource) && !(filenode instanceof DirectoryNode);
	}

	public boolean canExpand(Resource filenode) {
		return true;
	}
}
