package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelChoiceListener implements ActionListener {

	/**
	 * The dialog to check for termination conditions
	 */

	private final ItemChooserDialog owner;

	/**
	 * When the cancel button is pressed, mark the dialog as cancelled and hide it
	 *
	 * @param    event the event to be processed
	 */

	public void actionPerformed(ActionEvent event) {
		ItemChooserDialog.setCancelled(owner, true);
		owner.hide();
	}

	/**
	 * Default constructor
	 *
	 * @param  owner the owner dialog
	 * 			
	 */

	CancelChoiceListener(ItemChooserDialog owner) {
		super();
		this.owner = owner;
	}
}
