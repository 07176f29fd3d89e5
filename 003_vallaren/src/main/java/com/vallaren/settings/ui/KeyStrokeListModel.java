package com.vallaren.settings.ui;

import javax.swing.AbstractListModel;

/**
 * The data model that contains the actions and their associated keystrokes
 * shown in the shortcut list.
 */
class KeyStrokeListModel extends AbstractListModel {
	/** The owner of this data model. */
    private final ShortcutPanel owner;
    
	/**
	 * Notifies any controller views by means of an contents-changed event that
	 * the entry at the specified index has changed.
	 * 
	 * @param index
	 *            The index of the changed entry.
	 */
	public void fireItemChanged(int index) {
		fireContentsChanged(this, index, index);
	}

	/**
	 * Returns a two-element array holding the action label and the shortcut
	 * text of the binding specified by the index. This method implements the
	 * equivalent method in the {@code ListModel} interface.
	 * 
	 * @param index
	 *            The index of the binding to be retrieved.
	 * @return The requested object.
	 */
	public Object getElementAt(int index) {
		String sKey = ShortcutPanel.getShortcutText(owner, index);
		// column 1 of a binding holds the action label
		return new String[]{(String) ShortcutPanel.getBindings(owner)[index][1], sKey};
	}

	/**
	 * Returns the number of elements in the list model.
	 * 
	 * @see ListModel#getSize
	 */
	public int getSize() {
		return ShortcutPanel.getBindings(owner).length;
	}

	/**
	 * Creates a new {@code KeyStrokeListModel} object and assigns it an owner.
	 * 
	 * @param panel
	 *            The {@code ShortcutPanel} object that is the owner of the
	 *            keystroke editor.
	 */
    KeyStrokeListModel(ShortcutPanel panel) {
        owner = panel;
    }
}
