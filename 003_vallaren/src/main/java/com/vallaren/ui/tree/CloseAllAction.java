/*
 * Closes the application after the view controller's confirmClose(true) returns false: it saves
 * settings, resets the session editors, then saves and exits; a true result leaves everything
 * open.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class CloseAllAction extends EnabledAction {

	private final AppContext owner;

	public void actionPerformed(ActionEvent e) {
		if (!owner.getViewController().confirmClose(true)) {
			owner.saveSettings();
			owner.getSessionController().resetEditors();
			owner.getMainController().saveAndExit();
		}
	}

	CloseAllAction(AppContext owner, boolean enabled) {
		super(enabled);
		this.owner = owner;
	}
}
