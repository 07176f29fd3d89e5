/*
 * Action that shows the options dialog held by the application context and passes its enabled flag
 * to the superclass.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class SettingsAction extends EnabledAction {
	
	private final AppContext owner;

	@Override
	public void actionPerformed(final ActionEvent e) {
		this.owner.getOptionsDialog().show();
	}
	
	SettingsAction(final AppContext owner, final boolean enabled) {
		super(enabled);
		this.owner = owner;
	}
}
