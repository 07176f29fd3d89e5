/*
 * Swing action that ignores its event and asks the owning ProjectTreePanel to start editing the
 * selected name.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class CommandAction extends AbstractAction {
	private final ProjectTreePanel controller;
	@Override
	public void actionPerformed(ActionEvent e) {
		controller.editSelectedName();
	}

	CommandAction(ProjectTreePanel controller) {
		this.controller = controller;
	}
}
