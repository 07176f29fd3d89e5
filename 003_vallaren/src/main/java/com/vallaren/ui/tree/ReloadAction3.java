package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class ReloadAction3 extends EnabledAction {

	private final AppContext owner;

	public void actionPerformed(ActionEvent e) {
		owner.getViewController().openCurrentItem();
	}

	ReloadAction3(AppContext owner, boolean enabled) {
		super(enabled);
		this.owner = owner;
	}
}
