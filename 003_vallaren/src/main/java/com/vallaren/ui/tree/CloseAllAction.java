package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class CloseAllAction extends EnabledAction {

	private final AppContext owner;

	public void actionPerformed(ActionEvent e) {
		if (!owner.getProjectPanel().confirmClose(true)) {
			owner.closeAll();
			owner.getDocumentSet().clearAll();
			owner.getSessionState().reset();
		}
	}

	CloseAllAction(AppContext owner, boolean enabled) {
		super(enabled);
		this.owner = owner;
	}
}
