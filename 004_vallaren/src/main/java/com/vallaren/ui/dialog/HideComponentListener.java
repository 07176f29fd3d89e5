package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideComponentListener implements ActionListener {

	/**
	 * The options dialog panel that hosts this listener
	 */

	private final SystemInfoDialog owner;

	/**
	 * Hide the dialog on cancel action
	 *
	 * @param    event the event to be processed
	 */

	public void actionPerformed(ActionEvent event) {
		owner.setVisible(false);
	}

	/**
	 * Default constructor
	 *
	 * @param  owner the owner dialog
	 * 			
	 */

	HideComponentListener(SystemInfoDialog owner) {
		super();
		this.owner = owner;
	}
}
