/*
 * An action that passes its enabled flag to EnabledAction and, when performed, asks the owner's
 * license manager for its settings.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

@SuppressWarnings("serial")
final class ShortcutAction extends EnabledAction {
	private final AppContext owner;

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.getLicenseManager().getSettings();
	}

	ShortcutAction(AppContext owner, boolean enabled) {
		super(enabled);
		this.owner = owner;
	}
}
