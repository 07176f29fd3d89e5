package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PopupDismissingListener implements ActionListener {

	/**
	 * The panel this action listener controls
	 */

	private final ComboEditorPanel owner;

	/**
	 * The action to forward
	 */

	private final ActionListener delegate;

	/**
	 * Marks the panel as armed if the combo popup is visible, then forwards
	 * the event.
	 *
	 * @param    event the event to process
	 */

	public void actionPerformed(ActionEvent event) {
		if (ComboEditorPanel.getCombo(owner).isPopupVisible()) {
			ComboEditorPanel.setArmed(owner, true);
		}
		delegate.actionPerformed(event);
	}

	/**
	 * Default constructor
	 *
	 * @param  delegate the action to forward
	 * @param  owner the owner window
	 * 			
	 */

	PopupDismissingListener(ActionListener delegate,
	                        ComboEditorPanel owner) {
		super();
		this.delegate = delegate;
		this.owner = owner;
	}
}
