package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondActionListener implements ActionListener {

	/**
	 * The dialog this listener belongs to
	 */

	private final FindDialog owner;

	/**
	 * When the find button is pressed, call the handleFind method.
	 *
	 * @param    event the event to be processed
	 */

	public void actionPerformed(ActionEvent event) {
		FindDialog.find(owner);
	}

	/**
	 * Default constructor
	 *
	 * @param  owner the owner window
	 * 			
	 */

	SecondActionListener(FindDialog owner) {
		super();
		this.owner = owner;
	}
}
