/*
 * Wraps an action listener. If the panel's combo popup is visible when the action fires, it
 * records that on the panel first and then runs the wrapped listener.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PopupAwareListener implements ActionListener {
	private final ComboPanel panel;
	private final ActionListener delegate;
	
	public void actionPerformed(ActionEvent actionevent) {
		if (ComboPanel.getComboBox(panel).isPopupVisible()) {
			ComboPanel.setPopupShowing(panel, true);
		}
		
		delegate.actionPerformed(actionevent);
	}

	PopupAwareListener(ComboPanel combopanel, ActionListener actionlistener) {
		panel = combopanel;
		delegate = actionlistener;
	}
}
