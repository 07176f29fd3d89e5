/*
 * Action that calls runFirst on the context's session controller; the flag goes to EnabledAction's
 * constructor.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class RunFirstAction extends EnabledAction {
	private final AppContext root;
	
	public void actionPerformed(ActionEvent actionevent) {
		root.getSessionController().runFirst();
	}

	RunFirstAction(AppContext delegate, boolean flag) {
		super(flag);
		this.root = delegate;
	}
}
