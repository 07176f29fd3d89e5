package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmAndCloseListener implements ActionListener {

	/**
	 * The dialog that can be cleared
	 */

	private final ItemEditDialog owner;

	/**
	 * When the close button is pressed, mark the dialog as confirmed and hide the panel
	 *
	 * @param    event the event to be processed
	 */

	public void actionPerformed(ActionEvent event) {
		ItemEditDialog.setConfirmed(owner, true);
		owner.setVisible(false);
	}

	/**
	 * Default constructor
	 *
	 * @param  owner the owning dialog
	 * 			
	 */

	ConfirmAndCloseListener(ItemEditDialog owner) {
		super();
		this.owner = owner;
	}
}
