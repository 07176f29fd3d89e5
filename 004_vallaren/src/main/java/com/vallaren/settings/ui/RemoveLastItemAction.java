/*
 * Appends a fresh group to the configuration, then announces its row at the new last index and
 * selects it, so 2 groups become 3 with row 2 selected.
 */
package com.vallaren.settings.ui;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class RemoveLastItemAction extends AbstractAction {
	private final LibraryEditorPanel owner;

	public void actionPerformed(final ActionEvent ev) {
		LibraryEditorPanel.getConfig(owner).addGroup();
		final int i = (LibraryEditorPanel.getConfig(owner).groupCount() - 1);
		((ItemListModel) LibraryEditorPanel.getEntryList(owner).getModel()).itemInserted(i);
		LibraryEditorPanel.getEntryList(owner).setSelectedIndex(i);
	}

	RemoveLastItemAction(final LibraryEditorPanel owner) {
		this.owner = owner;
	}
}
