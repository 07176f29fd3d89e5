package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionThenRefreshListener implements ActionListener {

	/**
	 * The panel this action listener controls
	 */

	private final ComboEditorPanel owner;
	/**
	 * The action to forward
	 */

	private final ActionListener delegate;

	/**
	 * Forwards the event, then updates the list model of the panel
	 *
	 * @param    event the event
	 */

	public void actionPerformed(ActionEvent event) {
		delegate.actionPerformed(event);
		ComboEditorPanel.getListModel(owner).clearSelection();
	}

	/**
	 * Default constructor
	 *
	 * @param  delegate the action to forward
	 * @param  owner the owner window
	 * 			
	 */

	ActionThenRefreshListener(ActionListener delegate, ComboEditorPanel owner) {
		super();
		this.delegate = delegate;
		this.owner = owner;
	}
}
