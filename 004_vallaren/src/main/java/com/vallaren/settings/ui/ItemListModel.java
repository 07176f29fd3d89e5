/*
 * Backs the library panel's Swing list with the configuration's groups, labelling each by its
 * prefix, or by a dash when the prefix is empty. Actions call the notify methods after editing
 * groups so the list redraws.
 */
package com.vallaren.settings.ui;

import javax.swing.AbstractListModel;

class ItemListModel extends AbstractListModel {
	private final LibraryEditorPanel owner;

	public void rangeChanged(final int min, final int max) {
		fireContentsChanged(this, min, max);
	}

	public void itemInserted(final int i) {
		fireIntervalAdded(this, i, i);
	}

	public void itemRemoved(final int i) {
		fireIntervalRemoved(this, i, i);
	}

	public Object getElementAt(final int index) {
		final String str = LibraryEditorPanel.getConfig(owner).getGroup(index).prefix;
		if (str.equals("")) return "-";
		return str;
	}

	public int getSize() {
		return LibraryEditorPanel.getConfig(owner).groupCount();
	}

	public ItemListModel(final LibraryEditorPanel owner) {
		this.owner = owner;
	}
}
