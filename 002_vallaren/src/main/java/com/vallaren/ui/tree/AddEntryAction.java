/*
 * Appends a new default entry to the owning panel's items, then notifies the list model, selects
 * the new row and enables the remove button.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class AddEntryAction extends AbstractAction {
    private final EntryListPanel owner;

    public void actionPerformed(ActionEvent event) {
       EntryListPanel.getItems(this.owner).addNew();
       // The new entry is last, so its index is size minus one; four items after addNew gives
       // index 3.
       int index = EntryListPanel.getItems(this.owner).size() - 1;
       ((EntryListModel)EntryListPanel.getItemList(this.owner).getModel()).notifyItemAdded(index);
       EntryListPanel.getItemList(this.owner).setSelectedIndex(index);
       EntryListPanel.getRemoveButton(this.owner).setEnabled(true);
    }

    AddEntryAction(EntryListPanel p) {
       this.owner = p;
    }
 }
