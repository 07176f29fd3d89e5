package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class ResumeAction extends EnabledAction {

	/**
	 * The application maintaining the context, in which to access the apply declared operation
	 */

	private final AppContext owner;

	/**
	 * Invokes the apply operation
	 *
	 * @param    event semantic event
	 */

	public void actionPerformed(ActionEvent event) {
		owner.getNetworkClient().flushOutput();
	}

	/**
	 * Default constructor
	 *
	 * @param  owner its application
	 * @param  enabled its current status
	 * 			
	 */

	ResumeAction(AppContext owner, boolean enabled) {
		super(enabled);
		this.owner = owner;
	}
}
