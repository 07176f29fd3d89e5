package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ControllerAction  extends AbstractAction {

	@Override
	public void actionPerformed (ActionEvent event) {

		controller.editSelectedNode();
	}


	//---------- CLASS PRIVATE --------------------

	private final ProjectTreePanel controller;

	ControllerAction (ProjectTreePanel controller) {
		this.controller = controller;
	}
}
