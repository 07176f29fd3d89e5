package com.vallaren.ui.tree;

import com.sun.java.swing.AbstractAction;

abstract class EnabledAction extends AbstractAction {
	public EnabledAction(boolean enabled) {
		this.setEnabled(enabled);
	}
}
