package com.vallaren.ui.dialog;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class TreeSelectionEnabler implements TreeSelectionListener {

	/**
	 * The dialog to enable
	 */

	private final ItemChooserDialog owner;

	/**
	 * Default constructor
	 *
	 * @param  owner the owner dialog
	 * 			
	 */

	TreeSelectionEnabler(ItemChooserDialog owner) {
		super();
		this.owner = owner;
	}

	/**
	 * When the selection is modified, then the OK button must be changed, too.
	 */

	public void valueChanged(TreeSelectionEvent event) {
		ItemChooserDialog.getToggleButton(owner).setEnabled(ItemChooserDialog.canSelect(owner));
	}
}
