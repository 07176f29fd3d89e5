/*
 * Combo box model that reads its rows from the owning panel's item store and keeps one pending
 * selection. While the owner's popup is open, setSelectedItem only hides the popup and stores the
 * value. Otherwise it maps the value to a store index, passes that index to the owner's
 * setSelectedIndex and clears the pending value. getSelectedItem returns the pending value first
 * and otherwise the item for the editor's current document.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractResource;
import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

class ComboItemModel extends AbstractListModel implements ComboBoxModel {
    /**
     * Pending choice made while the popup was open; it is null once committed through
     * setSelectedIndex or cleared.
     */
    private Object selectedValue;
    private ItemComboPanel owner;

    /**
     * Re-applies a pending choice; if the popup is hidden by then, this commits it through the
     * index path of setSelectedItem.
     */
    void createActionListener() {
        if (this.selectedValue != null) {
            this.setSelectedItem(this.selectedValue);
        }
    }

    void initButton() {
        // Announces only the last row as new, so call it after appending to the store; with two
        // items it fires the range (1, 1).
        this.fireIntervalAdded(this, this.getSize() - 1, this.getSize() - 1);
    }

    void notifyItemChanged(final int index) {
        this.fireContentsChanged(this, index, index);
    }

    void notifyItemRemoved(final int index) {
        this.fireIntervalRemoved(this, index, index);
    }

    public Object getElementAt(final int index) {
        AbstractResource resource = this.owner.getItemStore().getItem(index);
        return (resource != null) ? resource : shiftChars("");
    }

    public Object getSelectedItem() {
        if (this.selectedValue != null) {
            return this.selectedValue;
        }
        if (ItemComboPanel.getEditor(this.owner) == null) {
            return null;
        }
        // Looks up which stored entry holds the editor's current model, so the shown item follows
        // the open document.
        final int index = this.owner.getItemStore().indexOfEntry((DocumentView) ItemComboPanel.getEditor(this.owner).getEditor2().getEditorModel());
        AbstractResource resource = this.owner.getItemStore().getItem(index);
        return (resource != null) ? resource : shiftChars("");
    }

    public int getSize() {
        return this.owner.getItemStore().getCount();
    }

    ComboItemModel(ItemComboPanel owner) {
        this.owner = owner;
        this.owner = owner;
    }

    void clearSelection() {
        this.selectedValue = null;
        // The range (-1, -1) tells Swing listeners that the selection changed rather than a
        // particular row.
        this.fireContentsChanged(this, -1, -1);
    }

    public void setSelectedItem(final Object selectedValue) {
        if (selectedValue == null) {
            return;
        }
        if (ItemComboPanel.isPopupVisible(this.owner)) {
            ItemComboPanel.setPopupVisible(this.owner, false);
            this.selectedValue = selectedValue;
            this.fireContentsChanged(this, -1, -1);
            return;
        }
        if (shiftChars("").equals(selectedValue)) {
            this.owner.setSelectedIndex(this.owner.getItemStore().findBlankIndex());
        }
        else {
            this.owner.setSelectedIndex(this.owner.getItemStore().indexOfItem((AbstractResource)selectedValue));
        }
        this.clearSelection();
        // Focus moves to the editor only if the combo box held it, so choosing an item never takes
        // focus from elsewhere.
        if (ItemComboPanel.getComboBox(this.owner).hasFocus()) {
            ItemComboPanel.getEditor(this.owner).getEditor2().requestFocus();
        }
    }

    // Decodes a string by subtracting the key characters, wrapping into the 1..127 range.
    private static String shiftChars(final String value) {
        final char[] chars = value.toCharArray();
        final char[] key = "".toCharArray();
        for (int length = chars.length, keyLength = key.length, i = 0; i < length; ++i) {
            final int keyIndex = i % keyLength;
            int shifted = chars[i] - key[keyIndex];
            if (shifted <= 0) {
                shifted += 127;
            }
            chars[i] = (char)shifted;
        }
        return new String(chars);
    }
}
