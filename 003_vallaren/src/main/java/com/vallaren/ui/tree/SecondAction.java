/*
 * Action that calls runSecond on the context's session controller; the flag goes to
 * EnabledAction's constructor.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class SecondAction extends EnabledAction {
	private final AppContext root;
	
	public void actionPerformed(ActionEvent actionevent) {
		root.getSessionController().runSecond();
	}

	SecondAction(AppContext delegate, boolean flag) {
		super(flag);
		this.root = delegate;
	}
}
