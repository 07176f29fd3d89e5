package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

// Main-window action registered by ActionRegistry3 under a hidden key.
final class CommitAndCloseAction extends EnabledAction {
	private final AppContext host;

	public void actionPerformed(ActionEvent actionevent) {
		host.getViewController().commitAndClose();
	}

	CommitAndCloseAction(AppContext host, boolean enabled) {
		super(enabled);
		this.host = host;
	}
}
