/*
 * Removes the selected group from the configuration and rewrites every search option's column
 * index list to match. When any option refers to the removed column, removal goes on only if the
 * owner's preferences report enabled. The list model is told of the removed row, and the selection
 * moves to a neighbouring row.
 */
package com.vallaren.settings.ui;

import com.vallaren.format.SearchOptions;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;
import java.util.Vector;

final class RemoveSelectedItemAction extends AbstractAction {
	private final LibraryEditorPanel owner;

	public void actionPerformed(final ActionEvent ev) {
		final int i = LibraryEditorPanel.getEntryList(owner).getSelectedIndex();
		if (i == -1) return;
		// Set when any search option lists the selected index among its columns.
		boolean found = false;
		if (LibraryEditorPanel.getConfig(owner).settingsCount() > 0) {
			for (int k = 0; k < LibraryEditorPanel.getConfig(owner).optionsCount(); ++k) {
				final SearchOptions so = LibraryEditorPanel.getConfig(owner).getOptions(k);
				for (int l = 0; l < so.columnIndexes.length; ++l) {
					if (so.columnIndexes[l] == i) {
						found = true;
						break;
					}
				}
			}
			if (found) {
				if (!LibraryEditorPanel.getOwner(owner).getPreferences().isEnabled()) return;
			}
			// Drop references to the removed column and shift the higher ones down by one.
			for (int k = 0; k < LibraryEditorPanel.getConfig(owner).optionsCount(); ++k) {
				final SearchOptions so = LibraryEditorPanel.getConfig(owner).getOptions(k);
				final Vector indexes = new Vector();
				// Removing column 2 turns indexes [1, 2, 4] into [1, 3].
				for (int l = 0; l < so.columnIndexes.length; ++l) {
					if (so.columnIndexes[l] < i) {
						indexes.addElement(new Integer(so.columnIndexes[l]));
					} else if (so.columnIndexes[l] > i) {
						indexes.addElement(new Integer(so.columnIndexes[l] - 1));
					}
				}
				final int[] ci = new int[indexes.size()];
				for (int l = 0; l < ci.length; ++l) {
					ci[l] = ((Integer) indexes.elementAt(l)).intValue();
				}
				so.columnIndexes = ci;
			}
			// The group is removed only after the index rewrite, so option indexes and groups stay
			// aligned.
			LibraryEditorPanel.getConfig(owner).removeGroup(i);
			((ItemListModel) LibraryEditorPanel.getEntryList(owner).getModel()).itemRemoved(i);
			// Selection stays at i, now the next row, unless i equals the count settingsCount
			// returns afterwards, in which case the row before it is chosen.
			if (i == LibraryEditorPanel.getConfig(owner).settingsCount()) {
				LibraryEditorPanel.getEntryList(owner).setSelectedIndex(i - 1);
			} else {
				LibraryEditorPanel.getEntryList(owner).setSelectedIndex(i);
			}
		}
	}

	RemoveSelectedItemAction(final LibraryEditorPanel owner) {
		this.owner = owner;
	}
}
