/*
 * When the panel gains focus, tells the panel's event sink to switch to that panel; loss of focus
 * is ignored.
 */
package com.vallaren.ui.tree;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class FocusGainHandler implements FocusListener {
	private final ComboPanel panel;
	
	public void focusGained(FocusEvent focusevent) {
		panel.getEventSink().switchPane(panel);
	}

	public void focusLost(FocusEvent focusevent) {
	}

	FocusGainHandler(ComboPanel combopanel) {
		panel = combopanel;
	}
}
