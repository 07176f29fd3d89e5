/*
 * Backs a Swing list with the entry editor panel's entries, showing each entry's pattern, or a
 * dash for an empty pattern. Callers invoke the notify methods after changing the entries so views
 * redraw.
 */
package com.vallaren.settings.ui;

import javax.swing.AbstractListModel;

class EntryListModel extends AbstractListModel {
	private final EntryEditorPanel owner;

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
		final String str = EntryEditorPanel.getEntries(owner).getItem(index).pattern;
		if (str.equals("")) return "-";
		return str;
	}

	public int getSize() {
		return EntryEditorPanel.getEntries(owner).itemCount();
	}

	public EntryListModel(final EntryEditorPanel owner) {
		this.owner = owner;
	}
}
