/*
 * Listener that edits the selected rule of the item list dialog's working copy in a new
 * ItemEditDialog.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditEntryAction implements ActionListener {
    private final ItemListDialog owner;

    public void actionPerformed(ActionEvent e) {
        int i = ItemListDialog.getItemList(this.owner).getSelectedIndex();
        ItemEditDialog d = new ItemEditDialog(ItemListDialog.getMainWindow(this.owner));
        // The rule at the list's selected index is passed to edit, and the dialog is disposed once
        // edit returns, before the list model is told that row changed.
        d.edit(ItemListDialog.getWorkingCopy(this.owner).getRule(i));
        d.dispose();
        ((PageListModel) ItemListDialog.getItemList(this.owner).getModel()).fireRangeChanged(ItemListDialog.getItemList(this.owner).getSelectedIndex(), ItemListDialog.getItemList(this.owner).getSelectedIndex());
    }

    EditEntryAction(ItemListDialog owner) {
        this.owner = owner;
    }
}
