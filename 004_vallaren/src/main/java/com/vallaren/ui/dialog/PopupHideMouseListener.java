/*
 * Mouse listener that hides the SplashWindow on any click on it.
 */
package com.vallaren.ui.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PopupHideMouseListener extends MouseAdapter {
	private final SplashWindow popup;

	public void mouseClicked(MouseEvent e) {
		popup.hide();
	}

	PopupHideMouseListener(SplashWindow p) {
		popup = p;
	}
}
