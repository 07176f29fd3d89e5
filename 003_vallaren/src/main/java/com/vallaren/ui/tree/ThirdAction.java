/*
 * Action that calls runThird on the context's session controller; the flag goes to EnabledAction's
 * constructor.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class ThirdAction extends EnabledAction {
	private final AppContext root;
	
	public void actionPerformed(ActionEvent actionevent) {
		root.getSessionController().runThird();
	}

	ThirdAction(AppContext delegate, boolean flag) {
		super(flag);
		this.root = delegate;
	}
}
