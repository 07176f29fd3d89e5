/*
 * Makes the context's active editor non-editable each time it fires; nothing here makes it
 * editable again.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class ToggleEditAction extends EnabledAction {
	private final AppContext root;
	
	public void actionPerformed(ActionEvent actionevent) {
		root.getActiveEditor().setEditable(false);
	}

	ToggleEditAction(AppContext delegate, boolean flag) {
		super(flag);
		this.root = delegate;
	}
}
