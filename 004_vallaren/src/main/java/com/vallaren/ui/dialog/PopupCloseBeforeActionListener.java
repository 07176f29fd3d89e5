package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PopupCloseBeforeActionListener implements ActionListener {

	/**
	 * The panel this action listener controls
	 */

	private final ComboEditorPanel owner;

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
	 * The action to forward
	 */

	private final ActionListener delegate;

	/**
	 * Default constructor
	 *
	 * @param  owner the owner combo panel
	 * 			
	 */

	PopupCloseBeforeActionListener(ComboEditorPanel owner,
	                               ActionListener forwardAction) {
		super();
		this.owner = owner;
		this.delegate = forwardAction;
	}
}
