package com.vallaren.ui.dialog;


import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionThenFocusListener implements ActionListener {

	/**
	 * The panel this action listener controls
	 */

	private final ComboEditorPanel owner;

	/**
	 * The action to forward
	 */

	private final ActionListener delegate;

	/**
	 * Forwards the event, then puts focus in the host component of the current panel.
	 *
	 * @param    event the event
	 */

	public void actionPerformed(ActionEvent event) {
		delegate.actionPerformed(event);
		ComboEditorPanel.peekCurrentPanel(owner).getHost().requestFocus();
	}

	/**
	 * Default constructor
	 *
	 * @param  delegate the action to forward
	 * @param  owner the owner window
	 * 			
	 */

	ActionThenFocusListener(ActionListener delegate, ComboEditorPanel owner) {
		super();
		this.delegate = delegate;
		this.owner = owner;
	}
}
