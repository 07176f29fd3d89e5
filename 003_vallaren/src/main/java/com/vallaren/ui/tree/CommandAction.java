package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class CommandAction extends AbstractAction {
	private final ViewController controller;
	@Override
	public void actionPerformed(ActionEvent e) {
		controller.editSelectedName();
	}

	CommandAction(ViewController controller) {
		this.controller = controller;
	}
}
