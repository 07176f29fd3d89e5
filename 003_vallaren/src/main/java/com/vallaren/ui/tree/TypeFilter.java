/*
 * Accepts only readable resources that are of type 1 with a favorite ancestor in the owning panel,
 * or of type 6 with a project ancestor, and rejects all others. canExpand permits expansion of
 * every resource.
 */
package com.vallaren.ui.tree;

final class TypeFilter implements ResourceNodeFilter {
	private final ProjectTreePanel owner;

	@Override
	public boolean accept(com.vallaren.io.fs.Resource n) {
		if (n.isReadable()) {
			com.vallaren.io.fs.AbstractResource node = (com.vallaren.io.fs.AbstractResource) n;
			switch (node.getResourceType()) {
				case 1: {
					return this.owner.findFavoriteAncestor(
							(com.vallaren.io.fs.Resource) node) == null ? false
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
	public boolean canExpand(com.vallaren.io.fs.Resource n) {
		return true;
	}

	TypeFilter(ProjectTreePanel parent) {
		this.owner = parent;
	}
}
