package com.vallaren.ui.tree;

final class TypeFilter implements NodeFilter23 {
	private final ProjectTreePanel owner;

	@Override
	public boolean accept(com.vallaren.vfs.node.FileNode n) {
		if (n.canRead()) {
			com.vallaren.vfs.node.ArchiveEntry node = (com.vallaren.vfs.node.ArchiveEntry) n;
			switch (node.getKind()) {
				case 1: {
					return this.owner.findFavoriteAncestor(
							(com.vallaren.vfs.node.FileNode) node) == null ? false
									: true;
				}
				case 6: {
					return this.owner.findProjectAncestor(node) == null ? false : true;
				}
			}
			return false;
		}
		return false;
	}

	@Override
	public boolean acceptFolder(com.vallaren.vfs.node.FileNode n) {
		return true;
	}

	TypeFilter(ProjectTreePanel parent) {
		this.owner = parent;
	}
}
