/*
 * Action whose initial enabled state goes to EnabledAction; each run shows the options dialog
 * taken from the AppContext.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class ShowOptionsDialogAction extends EnabledAction {
	private final AppContext frame;

	public void actionPerformed(ActionEvent e) {
		frame.getOptionsDialog().show();
	}

	ShowOptionsDialogAction(AppContext f, boolean b) {
		super(b);

		frame = f;
	}
}
