/*
 * Window listener that gives a button keyboard focus on the first activation of the window only,
 * and forwards the close box to a supplied action with a null event.
 */
package com.vallaren.ui.dialog;

import javax.swing.JButton;

import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class FocusOnOpenListener extends WindowAdapter {
	private final ActionListener closeAction;
	private final JButton button;
	/**
	 * Set on the first focus request and never cleared, so later activations leave the focus
	 * alone.
	 */
	boolean focusRequested;

	public void windowActivated(WindowEvent e) {
		// Request the focus if we haven't already done so
		if (!focusRequested) {
			button.requestFocus();

			focusRequested = true;
		}
	}

	public void windowClosing(WindowEvent e) {
		closeAction.actionPerformed(null);
	}

	FocusOnOpenListener(ActionListener l, JButton b) {
		closeAction = l;
		button = b;
		focusRequested = false;
	}
}
