/*
 * Listener that removes the selected rule from the item list dialog's working copy and updates the
 * list.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoveEntryAction implements ActionListener {
    private final ItemListDialog owner;

    public void actionPerformed(ActionEvent e) {
        int i = ItemListDialog.getItemList(this.owner).getSelectedIndex();
        ItemListDialog.getWorkingCopy(this.owner).removeRule(i);
        ((PageListModel) ItemListDialog.getItemList(this.owner).getModel()).fireItemRemoved(i);
        // Selection moves to the previous row: removing index 3 selects 2, removing index 0
        // selects 0 again.
        ItemListDialog.getItemList(this.owner).setSelectedIndex(i == 0 ? 0 : i - 1);
        // Delete stays enabled only while more than one rule remains.
        ItemListDialog.getDeleteButton(this.owner).setEnabled(ItemListDialog.getWorkingCopy(this.owner).ruleCount() > 1);
    }

    RemoveEntryAction(ItemListDialog owner) {
        this.owner = owner;
    }
}
