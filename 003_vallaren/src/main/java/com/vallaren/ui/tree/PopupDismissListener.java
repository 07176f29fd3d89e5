/*
 * If the combo popup is visible when the action fires, sets the panel's popup-showing flag first
 * and then runs the delegate. The flag is only ever set to true here, never cleared.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PopupDismissListener implements ActionListener {
	private final ComboPanel panel;
	private final ActionListener delegate;
	
	public void actionPerformed(ActionEvent actionevent) {
		if (ComboPanel.getComboBox(panel).isPopupVisible()) {
			ComboPanel.setPopupShowing(panel, true);
		}
		delegate.actionPerformed(actionevent);
	}

	PopupDismissListener(ActionListener actionlistener, ComboPanel combopanel) {
		delegate = actionlistener;
		panel = combopanel;
	}
}
