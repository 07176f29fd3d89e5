package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.Resource;

final class ModeSelectionFilter implements SelectionFilter {

	/**
	 * Which dialog requested the implementation
	 */

	private final ItemEditDialog owner;

	/**
	 * Checks a single node against the archive, depending on the mode of the entry
	 */

	public boolean isSelectable(Resource node) {
		if (node.isReadable()) {
			switch (((AbstractResource) node).getResourceType()) {
				case 1:
					return ItemEditDialog.getOwnerFrame(owner).getLicenseManager().getEventLog().findNode((AbstractResource) node) != null;
				case 5:
					return ItemEditDialog.getOwnerFrame(owner).getLicenseManager().getEventLog().findChild((AbstractResource) node) != null
					       || ItemEditDialog.getOwnerFrame(owner).getLicenseManager().getEventLog().findNode((AbstractResource) node) != null;
				case 6:
					return ItemEditDialog.getOwnerFrame(owner).getLicenseManager().getEventLog().findChild((AbstractResource) node) != null;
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

	public boolean isAllowed(Resource node) {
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
