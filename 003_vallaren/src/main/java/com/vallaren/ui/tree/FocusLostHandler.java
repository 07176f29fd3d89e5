/*
 * When the panel loses focus, clears the pending selection held by its list model; gaining focus
 * does nothing.
 */
package com.vallaren.ui.tree;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class FocusLostHandler implements FocusListener {
	private final ComboPanel panel;
	
	public void focusGained(FocusEvent focusevent) {
	}

	public void focusLost(FocusEvent focusevent) {
		ComboPanel.getListModel(panel).clearPendingSelection();
	}

	FocusLostHandler(ComboPanel combopanel) {
		panel = combopanel;
	}
}
