/*
 * Listener that appends the options returned by chooseFile(true) as a new last rule in the
 * dialog's working copy.
 */
package com.vallaren.ui.dialog;

import com.vallaren.format.SearchOptions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InsertEntryAction implements ActionListener {
    private final ItemListDialog owner;

    public void actionPerformed(ActionEvent e) {
        SearchOptions result = ItemListDialog.getMainWindow(this.owner).getValueOwner().chooseFile(true);
        // A null result ends the action without touching the working copy or the list.
        if (result != null) {
            ItemListDialog.getWorkingCopy(this.owner).addRule();
            // With 2 rules, addRule makes 3, so the options go to index ruleCount() - 1 = 2, which
            // is then announced to the model and selected.
            ItemListDialog.getWorkingCopy(this.owner).setRule(result, ItemListDialog.getWorkingCopy(this.owner).ruleCount() - 1);
            ((PageListModel) ItemListDialog.getItemList(this.owner).getModel()).fireItemAdded(ItemListDialog.getWorkingCopy(this.owner).ruleCount() - 1);
            ItemListDialog.getItemList(this.owner).setSelectedIndex(ItemListDialog.getWorkingCopy(this.owner).ruleCount() - 1);
            // Delete stays enabled only while more than one rule remains.
            ItemListDialog.getDeleteButton(this.owner).setEnabled(ItemListDialog.getWorkingCopy(this.owner).ruleCount() > 1);
        }
    }

    InsertEntryAction(ItemListDialog owner) {
        this.owner = owner;
    }
}
