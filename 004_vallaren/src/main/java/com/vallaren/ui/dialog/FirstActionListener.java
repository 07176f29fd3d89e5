package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FirstActionListener implements ActionListener {

	/**
	 * The dialog this listener belongs to
	 */

	private final FindDialog owner;

	/**
	 * When the close button is pressed, call the handleClose method.
	 *
	 * @param    event the event to be processed
	 */

	public void actionPerformed(ActionEvent event) {
		FindDialog.close(owner);
	}

	/**
	 * Default constructor
	 *
	 * @param  owner the owner window
	 * 			
	 */

	FirstActionListener(FindDialog owner) {
		super();
		this.owner = owner;
	}
}
