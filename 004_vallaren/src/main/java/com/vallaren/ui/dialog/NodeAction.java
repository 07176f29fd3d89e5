package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class NodeAction extends EnabledAction {
	private final TreeContext host;

	public void actionPerformed(ActionEvent e) {
		this.host.getDocumentManager().syncFlags();
	}
	NodeAction(TreeContext host, boolean enabledByDefault) {
		super(enabledByDefault);
		this.host = host;
	}
}
