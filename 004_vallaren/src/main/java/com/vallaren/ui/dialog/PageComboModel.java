/*
 * A combo box model over the editor panel's open files. It holds a pending selection while the
 * panel is armed; otherwise it reports the selection from the current panel's document and turns a
 * user choice into a panel index change. Callers fire change events through the helper methods
 * after changing the underlying items.
 */
package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractResource;
import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

class PageComboModel extends AbstractListModel implements ComboBoxModel {
    /**
     * Re-runs setSelectedItem with the pending choice. If the panel is no longer armed, this
     * switches to that item and clears the pending value.
     */
    void reapplySelection() {
        if (selected != null) {
            setSelectedItem(selected);
        }
    }

    void addLastItem() {
        // Call after appending an item. With 5 items, the event covers index 4 to 4.
        fireIntervalAdded(this, getSize() - 1, getSize() - 1);
    }

    void fireItemChanged(int i) {
        fireContentsChanged(this, i, i);
    }

    void fireItemRemoved(int i) {
        fireIntervalRemoved(this, i, i);
    }

    /**
     * A null file at the index is replaced by the string shiftChars returns, so the combo is never
     * given null for an in-range row.
     */
    public Object getElementAt(int i) {
        Object obj = owner.getItems().getFileAt(i);
        if (obj == null) {
            obj = shiftChars("");
        }
        return obj;
    }

    /**
     * A pending selection wins. Otherwise the current panel's document is looked up by
     * indexOfEntry, and that index's file is returned. The result is null when no panel is
     * current.
     */
    public Object getSelectedItem() {
        Object obj;
        if (selected != null) {
            obj = selected;
        } else {
            Object obj1 = ComboEditorPanel.peekCurrentPanel(owner);
            if (obj1 == null) {
                obj = null;
            } else {
                int i = owner.getItems().indexOfEntry((BaseConsoleView) ComboEditorPanel.peekCurrentPanel(owner).getHost().getDocument());
                obj = owner.getItems().getFileAt(i);
                if (obj == null) {
                    obj = shiftChars("");
                }
            }
        }
        return obj;
    }

    public int getSize() {
        return owner.getItems().getDocumentCount();
    }

    PageComboModel(ComboEditorPanel cityeditorpanel) {
        owner = cityeditorpanel;
    }

    /**
     * The -1/-1 range follows Swing's combo box convention for announcing a selection change
     * rather than a row change.
     */
    void clearSelection() {
        selected = null;
        fireContentsChanged(this, -1, -1);
    }

    /**
     * A null item is ignored. While armed, the choice is only stored and the armed flag is reset.
     * Otherwise the owner's selected index is set from the item, the pending value is cleared, and
     * focus moves from the combo to the current panel's host if the combo had it.
     */
    public void setSelectedItem(Object obj) {
        if (obj != null) {
            if (ComboEditorPanel.isArmed(owner)) {
                ComboEditorPanel.setArmed(owner, false);
                selected = obj;
                fireContentsChanged(this, -1, -1);
            } else {
                if (obj == shiftChars("")) {
                    owner.setSelectedIndex(owner.getItems().indexOfPreview());
                } else {
                    int i = owner.getItems().indexOfFile((AbstractResource) obj);
                    owner.setSelectedIndex(i);
                }
                clearSelection();
                if (ComboEditorPanel.getCombo(owner).hasFocus()) {
                    ComboEditorPanel.peekCurrentPanel(owner).getHost().requestFocus();
                }
            }
        }
    }

    /**
     * The pending selection, non-null only between an armed setSelectedItem and the next
     * clearSelection.
     */
    private Object selected;
    private final ComboEditorPanel owner;

    // Decodes a string by subtracting a repeating key from each character.
    private static String shiftChars(String s) {
        char[] a = s.toCharArray();
        char[] b = "".toCharArray();
        for (int i = 0, len = a.length, len2 = b.length; i < len; i++) {
            int c = a[i] - b[i % len2];
            if (c <= 0) {
                c += 127;
            }
            a[i] = (char) c;
        }
        return new String(a);
    }
}
