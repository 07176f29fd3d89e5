/*
 * Wraps an action listener so that, after the wrapped listener runs, the panel's list model
 * restores its pending selection.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionThenCommitListener implements ActionListener {
	private final ComboPanel panel;
	private final ActionListener delegate;
	
	public void actionPerformed(ActionEvent actionevent) {
		delegate.actionPerformed(actionevent);
		// This runs after the delegate, so the restore sees any change the delegate made.
		ComboPanel.getListModel(panel).restorePendingSelection();
	}

	ActionThenCommitListener(ActionListener actionlistener, ComboPanel combopanel) {
		delegate = actionlistener;
		panel = combopanel;
	}
}
