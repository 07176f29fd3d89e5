package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class OpenCurrentItemAction extends EnabledAction {

	private final AppContext owner;

	public void actionPerformed(ActionEvent e) {
		owner.getViewController().openCurrentItem();
	}

	OpenCurrentItemAction(AppContext owner, boolean enabled) {
		super(enabled);
		this.owner = owner;
	}
}
