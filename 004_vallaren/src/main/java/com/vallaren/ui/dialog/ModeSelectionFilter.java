package com.vallaren.ui.dialog;

import com.vallaren.archive.ArchiveEntry;
import com.vallaren.archive.Node;

final class ModeSelectionFilter implements SelectionFilter {

	/**
	 * Which dialog requested the implementation
	 */

	private final ItemEditDialog owner;

	/**
	 * Checks a single node against the archive, depending on the mode of the entry
	 */

	public boolean isSelectable(Node node) {
		if (node.isFile()) {
			switch (((ArchiveEntry) node).getMode()) {
				case 1:
					return ItemEditDialog.getOwnerFrame(owner).getContext().getArchive().findFile((ArchiveEntry) node) != null;
				case 5:
					return ItemEditDialog.getOwnerFrame(owner).getContext().getArchive().findDirectory((ArchiveEntry) node) != null
					       || ItemEditDialog.getOwnerFrame(owner).getContext().getArchive().findFile((ArchiveEntry) node) != null;
				case 6:
					return ItemEditDialog.getOwnerFrame(owner).getContext().getArchive().findDirectory((ArchiveEntry) node) != null;
				default:
					return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Always true
	 */

	public boolean isAllowed(Node node) {
		return true;
	}

	/**
	 * package visibility constructor
	 *
	 * @param    owner the editing dialog
	 */

	ModeSelectionFilter(ItemEditDialog owner) {
		super();
		this.owner = owner;
	}
}
