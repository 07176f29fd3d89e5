package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseAfterActionListener implements ActionListener {

	/**
	 * The dialog to close after the operation
	 */

	private final ItemEditDialog owner;

	/**
	 * When the apply and close button is pressed, save and hide the panel
	 *
	 * @param    event the event to be processed
	 */

	public void actionPerformed(ActionEvent event) {
		owner.saveToItem();
		owner.setVisible(false);
	}

	/**
	 * Default constructor
	 *
	 * @param  owner the dialog
	 * 			
	 */

	CloseAfterActionListener(ItemEditDialog owner) {
		super();
		this.owner = owner;
	}
}
