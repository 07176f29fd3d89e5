package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InvokeTwoListener implements ActionListener {

	/**
	 * The dialog this action listener is bound to
	 */

	private final ItemEditDialog owner;

	/**
	 * When the pick button is clicked, the dialog's pick operation is invoked.
	 *
	 * @param    event the event to process
	 */

	public void actionPerformed(ActionEvent event) {
		ItemEditDialog.invokePickSecond(owner);
	}

	/**
	 * Default constructor
	 *
	 * @param  owner the editing dialog
	 * 			
	 */

	InvokeTwoListener(ItemEditDialog owner) {
		super();
		this.owner = owner;
	}
}
