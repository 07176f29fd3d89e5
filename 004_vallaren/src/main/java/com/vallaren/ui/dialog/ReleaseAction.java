package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class ReleaseAction extends EnabledAction {

	/**
	 * The application maintaining the context, in which to access the release declared operation
	 */

	private final AppContext owner;

	/**
	 * Invokes the release operation
	 *
	 * @param    event semantic event
	 */

	public void actionPerformed(ActionEvent event) {
		owner.getNetworkClient().refreshMenus();
	}

	/**
	 * Default constructor
	 *
	 * @param  owner its application
	 * @param  enabled its current status
	 * 			
	 */

	ReleaseAction(AppContext owner, boolean enabled) {
		super(enabled);
		this.owner = owner;
	}
}
