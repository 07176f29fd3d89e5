package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class ReloadAction extends EnabledAction {

	private final AppContext owner;

	public void actionPerformed(ActionEvent e) {
		owner.getProjectPanel().openSelectedFolder();
	}

	ReloadAction(AppContext owner, boolean enabled) {
		super(enabled);
		this.owner = owner;
	}
}
