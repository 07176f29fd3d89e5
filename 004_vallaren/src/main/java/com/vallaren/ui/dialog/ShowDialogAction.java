package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class ShowDialogAction extends EnabledAction {
	private final AppContext frame;

	public void actionPerformed(ActionEvent e) {
		frame.getOptionsDialog().show();
	}

	ShowDialogAction(AppContext f, boolean b) {
		super(b);

		frame = f;
	}
}
