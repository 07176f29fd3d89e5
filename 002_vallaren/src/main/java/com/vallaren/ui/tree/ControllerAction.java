/*
 * Swing action that ignores its event and, on every trigger, calls editSelectedNode on the
 * TreeFrame it was built with.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ControllerAction  extends AbstractAction {

	@Override
	public void actionPerformed (ActionEvent event) {

		controller.editSelectedNode();
	}


	//---------- CLASS PRIVATE --------------------

	private final TreeFrame controller;

	ControllerAction (TreeFrame controller) {
		this.controller = controller;
	}
}
