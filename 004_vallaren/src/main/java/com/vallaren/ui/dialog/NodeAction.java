/*
 * Fires a flag sync on the host's document manager, with the action's initial enabled state set by
 * the constructor argument.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class NodeAction extends EnabledAction {
	private final AppContext host;

	public void actionPerformed(ActionEvent e) {
		this.host.getDocumentManager().syncFlags();
	}
	NodeAction(AppContext host, boolean enabledByDefault) {
		super(enabledByDefault);
		this.host = host;
	}
}
