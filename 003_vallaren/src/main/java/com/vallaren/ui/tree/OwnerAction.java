/*
 * An action that, when fired, asks the owning tree panel to edit its selected item.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class OwnerAction extends AbstractAction {

	private final ProjectTreePanel owner;

	OwnerAction(ProjectTreePanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.editSelectedItem();
	}

}
