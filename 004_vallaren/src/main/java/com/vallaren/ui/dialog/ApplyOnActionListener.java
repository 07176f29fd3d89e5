package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplyOnActionListener implements ActionListener {

	/**
	 * The dialog to perform the apply operation for
	 */

	private final ItemEditDialog owner;

	/**
	 * When the apply button is pressed, save the data, but
	 * don't close the window.
	 *
	 * @param    event the event to be processed
	 */

	public void actionPerformed(ActionEvent event) {
		owner.saveToItem();
	}

	/**
	 * Default constructor
	 *
	 * @param  owner the dialog to perform the operation for
	 * 			
	 */

	ApplyOnActionListener(ItemEditDialog owner) {
		super();
		this.owner = owner;
	}
}
