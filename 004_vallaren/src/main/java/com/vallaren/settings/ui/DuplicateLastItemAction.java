/*
 * Copies the selected group, appends the copy as a new last group, then announces it to the list
 * model and selects it.
 */
package com.vallaren.settings.ui;

import com.vallaren.format.TextSettings;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class DuplicateLastItemAction extends AbstractAction {
	private final LibraryEditorPanel owner;

	public void actionPerformed(final ActionEvent ev) {
		final int i = LibraryEditorPanel.getEntryList(owner).getSelectedIndex();
		// With no selection there is nothing to copy.
		if (i == -1) return;
		TextSettings settings =
			(TextSettings) LibraryEditorPanel.getConfig(owner).getGroup(i).clone();
		// addGroup grows the count so the clone can replace the new last slot, so with 3 groups
		// the copy lands at index 3.
		LibraryEditorPanel.getConfig(owner).addGroup();
		final int k = (LibraryEditorPanel.getConfig(owner).groupCount() - 1);
		LibraryEditorPanel.getConfig(owner).setGroup(settings, k);
		((ItemListModel) LibraryEditorPanel.getEntryList(owner).getModel()).itemInserted(k);
		LibraryEditorPanel.getEntryList(owner).setSelectedIndex(k);
	}

	DuplicateLastItemAction(final LibraryEditorPanel owner) {
		this.owner = owner;
	}
}
