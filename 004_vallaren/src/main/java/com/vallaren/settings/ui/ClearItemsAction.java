/*
 * Imports playlists into the panel's configuration through the license manager's event handler,
 * then tells the list model about each group that was added.
 */
package com.vallaren.settings.ui;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ClearItemsAction extends AbstractAction {
	private final LibraryEditorPanel owner;

	public void actionPerformed(final ActionEvent ev) {
		final int len = LibraryEditorPanel.getConfig(owner).groupCount();
		LibraryEditorPanel.getOwner(owner).getLicenseManager().getEventHandler()
			.importPlaylistsOnly(LibraryEditorPanel.getConfig(owner));
		// Only indexes from the old count upward are announced, so 2 groups growing to 4 fires
		// inserts for 2 and 3.
		for (int i = len; i < LibraryEditorPanel.getConfig(owner).groupCount(); ++i) {
			((ItemListModel) LibraryEditorPanel.getEntryList(owner).getModel()).itemInserted(i);
		}
	}

	ClearItemsAction(final LibraryEditorPanel owner) {
		this.owner = owner;
	}
}
