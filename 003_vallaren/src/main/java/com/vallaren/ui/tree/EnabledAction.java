/*
 * Swing action base whose constructor sets the initial enabled state from its argument.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

abstract class EnabledAction extends AbstractAction {
	public EnabledAction(boolean enabled) {
		this.setEnabled(enabled);
	}
}
