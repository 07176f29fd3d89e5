/*
 * Action that shows the editor dialog from the application context and passes its enabled flag to
 * the superclass.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class HelpAction extends EnabledAction {
	
	private final AppContext owner;

	@Override
	public void actionPerformed(final ActionEvent e) {
		this.owner.getEditorDialog().show();
	}
	
	HelpAction(final AppContext owner, final boolean enabled) {
		super(enabled);
		this.owner = owner;
	}
}
