package com.vallaren.ui.dialog;

import com.vallaren.ui.ActionButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RolloverResetListener implements ActionListener {

	/**
	 * The forwarding listener
	 */

	private final ActionListener delegate;

	/**
	 * This method forwards the event without changing it, then resets the rollover status
	 * of the object that fired it.
	 *
	 * @param    event the event to forward
	 */

	public void actionPerformed(ActionEvent event) {
		delegate.actionPerformed(event);
		((ActionButton) event.getSource()).getModel().setRollover(false);
	}

	/**
	 * Default constructor
	 *
	 * @param  delegate the listener to forward the event to
	 * 			
	 */

	RolloverResetListener(ActionListener delegate) {
		super();
		this.delegate = delegate;
	}
}
