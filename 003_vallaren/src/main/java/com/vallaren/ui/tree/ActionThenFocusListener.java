/*
 * Wraps an action listener so that, after the wrapped listener has run, keyboard focus moves to
 * the editor of the panel's current combo.
 */
package com.vallaren.ui.tree;


import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionThenFocusListener implements ActionListener {
	private final ComboPanel panel;
	private final ActionListener delegate;
	
	public void actionPerformed(ActionEvent actionevent) {
		delegate.actionPerformed(actionevent);
		// Focus goes to whatever readCurrentPanel returns after the delegate has finished.
		ComboPanel.readCurrentPanel(panel).getEditor().requestFocus();
	}

	ActionThenFocusListener(ActionListener actionlistener, ComboPanel combopanel) {
		delegate = actionlistener;
		panel = combopanel;
	}
}
