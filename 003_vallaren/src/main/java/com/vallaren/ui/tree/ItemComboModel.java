package com.vallaren.ui.tree;

import com.vallaren.editor.view.TextBuffer;
import com.vallaren.io.fs.AbstractResource;
import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * A data model for the combo box that lists the items of the owner's data
 * model.
 */
class ItemComboModel extends AbstractListModel implements ComboBoxModel {
	/** A selection that is held back while the popup is showing. */
	private Object pendingSelection;
	/**
	 * The {@code ComboPanel} that is the owner of this object.
	 */
	private final ComboPanel owner;

	/**
	 * Clears the pending selection, if any.
	 */
	void clearPendingSelection() {
		pendingSelection = null;
		fireContentsChanged(this, -1, -1);
	}

	/**
	 * Notifies any controller views by means of an interval-added event that a
	 * new item has been appended at the end of the list.
	 */
	void fireItemAdded() {
		fireIntervalAdded(this, getSize() - 1, getSize() - 1);
	}

	/**
	 * Notifies any controller views by means of an contents-changed event that
	 * the item at the given index has changed.
	 */
	void fireItemChanged(int index) {
		fireContentsChanged(this, index, index);
	}

	/**
	 * Notifies any controller views by means of an interval-removed event that
	 * the item at the given index has been deleted.
	 */
	void fireItemRemoved(int index) {
		fireIntervalRemoved(this, index, index);
	}

	/**
	 * Returns the item at the given index, or a placeholder string if there is
	 * none. This method implements the equivalent method in the
	 * <code>ListModel</code> interface.
	 */
	public Object getElementAt(int index) {
		AbstractResource item = owner.getDataModel().getDocument(index);
		return item != null ? (Object) item : decodeString("");
	}

	/**
	 * Returns the pending selection if there is one; otherwise the item that
	 * belongs to the current panel's buffer, a placeholder string, or null if
	 * there is no current panel.
	 */
	public Object getSelectedItem() {
		if (pendingSelection != null) {
			return pendingSelection;
		} else {
			if (ComboPanel.readCurrentPanel(owner) == null)
				return null;
			int docIndex = owner.getDataModel().indexOfText((TextBuffer) ComboPanel.readCurrentPanel(owner).getEditor().getBuffer());
			AbstractResource item = owner.getDataModel().getDocument(docIndex);
			return item != null ? (Object) item : decodeString("");
		}
	}

	/** Returns the number of items in the list. */
	public int getSize() {
		return owner.getDataModel().getTabCount();
	}

	/**
	 * Applies the pending selection, if any, through
	 * {@link #setSelectedItem(Object)}.
	 */
	void restorePendingSelection() {
		if (pendingSelection != null) {
			setSelectedItem(pendingSelection);
		}
	}

	/**
	 * Sets the current item to the given value. While the popup is showing,
	 * the value is kept as a pending selection instead. This method
	 * implements the equivalent method in the <code>ComboBoxModel</code>
	 * interface.
	 */
	public void setSelectedItem(Object item) {
		if (item != null) {
			if (ComboPanel.isPopupShowing(owner)) {
				ComboPanel.setPopupShowing(owner, false);
				pendingSelection = item;
				fireContentsChanged(this, -1, -1);
			} else {
				if (decodeString("").equals(item)) {
					owner.setSelectedIndex(owner.getDataModel().indexOfHighlightingTab());
				} else {
					owner.setSelectedIndex(owner.getDataModel().indexOfDocument((AbstractResource) item));
				}
				clearPendingSelection();
				if (ComboPanel.getComboBox(owner).hasFocus()) {
					ComboPanel.readCurrentPanel(owner).getEditor().requestFocus();
				}
			}
		}
	}

	/**
	 * Creates a new {@code ItemComboModel} object.
	 */
	ItemComboModel(ComboPanel owner) {
		this.owner = owner;
	}

    private static String decodeString(String s) {
        char[] mask = "".toCharArray();
        char [] c = s.toCharArray();
        int maxc = c.length, maxm = mask.length;
        for (int i = 0; i < maxc; i++) {
            int k = i % maxm;
            int d = c[i] - mask[k];
            if (d <= 0)
                d += 127;
            c[i] = (char) d;
        }
        return new String(c);
    }
}
