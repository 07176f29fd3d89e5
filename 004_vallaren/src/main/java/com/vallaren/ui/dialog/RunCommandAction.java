package com.vallaren.ui.dialog;

import com.vallaren.io.fs.ResourceManager;

import java.awt.event.ActionEvent;

final class RunCommandAction extends EnabledAction {
	private final AppContext frame;

	public void actionPerformed(ActionEvent e) {
		// Close all of the current context
		frame.getLicenseManager().closeAll();

		// Flag the resource root and then flush the queue
		ResourceManager rsrc = frame.getLicenseManager().getRegistry();
		rsrc.onFlagChanged(rsrc.getRoot(), true);
		rsrc.flushNotifier();
	}

	RunCommandAction(AppContext f, boolean e) {
		super(e);

		frame = f;
	}
}
