/*
 * Opens a new edit dialog for the entry panel, but only while a list row is selected, since the
 * dialog's result is stored at that row.
 */
package com.vallaren.settings.ui;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class OpenEntryDialogAction extends AbstractAction {
	private final EntryEditorPanel owner;

	public void actionPerformed(final ActionEvent ev) {
		if (EntryEditorPanel.getEntryList(owner).getSelectedIndex() == -1) {
			return;
		}
		new EntryEditDialog(owner).show();
	}

	OpenEntryDialogAction(final EntryEditorPanel owner) {
		this.owner = owner;
	}
}
