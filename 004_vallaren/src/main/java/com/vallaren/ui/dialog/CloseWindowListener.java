/*
 * Window listener whose close-box handling depends on a flag fixed at construction: hide the
 * AgreementDialog, or end the program.
 */
package com.vallaren.ui.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CloseWindowListener extends WindowAdapter {
	private final AgreementDialog window;
	private final boolean hideOnClose;

	CloseWindowListener(boolean hidden, AgreementDialog w) {
		hideOnClose = hidden;
		window = w;
	}

	public void windowClosing(WindowEvent e) {
		// Close the window
		if (hideOnClose) {
			window.setVisible(false);
		} else {
			// System.exit stops the whole JVM with status 0, so every other open window goes too.
			System.exit(0);
		}
	}
}
