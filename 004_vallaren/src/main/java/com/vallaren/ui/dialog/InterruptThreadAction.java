package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class InterruptThreadAction extends EnabledAction {

	/**
	 * The application maintaining the context, in which to access the commit declared operation
	 */

	private final AppContext owner;

	/**
	 * Invokes the commit operation
	 *
	 * @param    event semantic event
	 */

	public void actionPerformed(ActionEvent event) {
		owner.getNetworkClient().sendQuit();
	}

	/**
	 * Default constructor
	 *
	 * @param  owner its application
	 * @param  enabled its current status
	 * 			
	 */

	InterruptThreadAction(AppContext owner, boolean enabled) {
		super(enabled);
		this.owner = owner;
	}
}
