package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class ToggleEditAction extends EnabledAction {
	private final ThemeRoot root;
	
	public void actionPerformed(ActionEvent actionevent) {
		root.getEditor().setEditable(false);
	}

	ToggleEditAction(ThemeRoot delegate, boolean flag) {
		super(flag);
		this.root = delegate;
	}
}
