package com.vallaren.ui.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class SplashHideListener extends WindowAdapter {
	private final SplashWindow popup;

	SplashHideListener(SplashWindow p) {
		popup = p;
	}

	public void windowActivated(WindowEvent e) {
		// Hide the popup now
		popup.hide();
	}

	public void windowDeactivated(WindowEvent e) {
		// Hide the popup now
		popup.hide();
	}
}
