package com.vallaren.settings.ui;

import javax.swing.AbstractListModel;

/**
 * The data model associated with the list of configuration entries, which
 * shows the title of each entry.
 */
class ConfigListModel extends AbstractListModel {
	/** The owner of this data model. */
    private final ToolEditorPanel owner;
    
	/**
	 * Notifies all controller views by means of a contents-changed event that
	 * the entries at several consecutive indices have changed.
	 * 
	 * @param start
	 *            The starting index of the affected range.
	 * @param end
	 *            The ending index of the affected range.
	 */
	public void fireRangeChanged(int start, int end) {
		fireContentsChanged(this, start, end);
	}

	/**
	 * Notifies any controller views by means of an interval-added event that
	 * an item in the list has been added at the specified index.
	 * 
	 * @param index
	 *            The index of the item that was added.
	 */
	public void fireItemAdded(int index) {
		fireIntervalAdded(this, index, index);
	}

	/**
	 * Notifies any controller views by means of an interval-removed event that
	 * an entry belonging to the list has been deleted at the specified index.
	 * 
	 * @param index
	 *            The index of the item removed.
	 */
	public void fireItemRemoved(int index) {
		fireIntervalRemoved(this, index, index);
	}

	/**
	 * Returns the title of the entry specified by the index, or "-" if the
	 * title is empty.
	 * 
	 * @param index
	 *            The logical index of the entry in the list.
	 * @return The text of the entry corresponding to the specified index.
	 */
	public Object getElementAt(int index) {
		String s = ToolEditorPanel.getEntries(this.owner).getRow(index).title;
		if (s.equals("")) s = "-";
		return s;
	}

	/** Returns the number of entries belonging to the configuration list. */
	public int getSize() {
		return ToolEditorPanel.getEntries(this.owner).rowCount();
	}

	/**
	 * Creates a new {@code ConfigListModel} object and assigns it an associated
	 * {@code ToolEditorPanel} object.
	 * 
	 * @param dialog
	 *            The associated {@code ToolEditorPanel} object.
	 */
	public ConfigListModel(ToolEditorPanel dialog) {
        this.owner = dialog;
    }
}
