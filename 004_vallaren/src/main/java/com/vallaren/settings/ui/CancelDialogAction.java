/*
 * Closes the owning entry dialog by hiding it, writing nothing back to the entry list.
 */
package com.vallaren.settings.ui;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class CancelDialogAction extends AbstractAction {
	private final EntryEditDialog owner;

	public void actionPerformed(final ActionEvent ev) {
		owner.hide();
	}

	CancelDialogAction(final EntryEditDialog owner) {
		this.owner = owner;
	}
}
