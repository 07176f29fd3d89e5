/*
 * Writes the dialog's edited entry back into the owning panel's entries at the list's selected
 * index, then hides the dialog.
 */
package com.vallaren.settings.ui;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ConfirmSelectionAction extends AbstractAction {
	private final EntryEditDialog owner;

	public void actionPerformed(final ActionEvent ev) {
		int i = EntryEditorPanel.getEntryList(EntryEditDialog.ownerOf(owner)).getSelectedIndex();
		EntryEditorPanel.getEntries(EntryEditDialog.ownerOf(owner))
			.setItem(EntryEditDialog.entryOf(owner), i);
		owner.hide();
	}

	ConfirmSelectionAction(final EntryEditDialog owner) {
		this.owner = owner;
	}
}
