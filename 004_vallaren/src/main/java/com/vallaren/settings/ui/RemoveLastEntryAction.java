/*
 * Imports tracks into the entry panel's entries, then resyncs the list. New indexes are announced,
 * earlier rows are refreshed, and the remove button is enabled once there are at least two
 * entries.
 */
package com.vallaren.settings.ui;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class RemoveLastEntryAction extends AbstractAction {
	private final EntryEditorPanel owner;

	public void actionPerformed(final ActionEvent ev) {
		// len is one less than the old count, so with 3 entries and 5 after import, inserts fire
		// for 2, 3 and 4 and changes fire for 0 and 1.
		final int len = (EntryEditorPanel.getEntries(owner).itemCount() - 1);
		EntryEditorPanel.getOwner(owner).getLicenseManager().getEventHandler()
			.importTracksOnly(EntryEditorPanel.getEntries(owner));
		// If the count did not exceed len, the selection returns to the first row.
		if (EntryEditorPanel.getEntries(owner).itemCount() <= len) {
			EntryEditorPanel.getEntryList(owner).setSelectedIndex(0);
		}
		for (int i = len; i < EntryEditorPanel.getEntries(owner).itemCount(); ++i) {
			((EntryListModel) EntryEditorPanel.getEntryList(owner).getModel()).itemInserted(i);
		}
		for (int i = 0; i < len; ++i) {
			((EntryListModel) EntryEditorPanel.getEntryList(owner).getModel()).rangeChanged(i, i);
		}
		if (EntryEditorPanel.getEntries(owner).itemCount() > 1) {
			EntryEditorPanel.getRemoveButton(owner).setEnabled(true);
		}
	}

	RemoveLastEntryAction(final EntryEditorPanel owner) {
		this.owner = owner;
	}
}
