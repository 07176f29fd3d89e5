/*
 * Shows each key binding as a two-string row: the label from column 1 of the bindings table and
 * the shortcut text the panel formats for that index. itemChanged repaints a single row.
 */
package com.vallaren.settings.ui;

import javax.swing.AbstractListModel;

class ShortcutListModel extends AbstractListModel {
	private final KeyBindingPanel owner;

	public void itemChanged(final int i) {
		fireContentsChanged(this, i, i);
	}

	public Object getElementAt(final int index) {
		final String key = KeyBindingPanel.getShortcutAt(owner, index);
		return new String[] {(String) KeyBindingPanel.getBindings(owner)[index][1], key};
	}

	public int getSize() {
		return KeyBindingPanel.getBindings(owner).length;
	}

	ShortcutListModel(final KeyBindingPanel owner) {
		this.owner = owner;
	}
}
