/*
 * Action that removes the selected entry from an EntryListPanel, notifies the list model and keeps
 * a selection. With no selection (-1) it does nothing. The last remaining entry is never removed,
 * and once one or fewer entries remain the remove button is disabled.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class RemoveEntryAction extends AbstractAction {
    private final EntryListPanel owner;

    public void actionPerformed(ActionEvent event) {
       int selectedIndex = EntryListPanel.getItemList(this.owner).getSelectedIndex();
       if (selectedIndex == -1) {
          return;
       } else {
          if (EntryListPanel.getItems(this.owner).size() > 1) {
             EntryListPanel.getItems(this.owner).removeAt(selectedIndex);
             ((EntryListModel)EntryListPanel.getItemList(this.owner).getModel()).notifyItemRemoved(selectedIndex);
             // If the last index was removed, the previous index is selected; otherwise the same
             // index, now holding the next entry, stays selected. With three entries, removing 2
             // selects 1 and removing 0 selects 0.
             if (selectedIndex == EntryListPanel.getItems(this.owner).size()) {
                EntryListPanel.getItemList(this.owner).setSelectedIndex(selectedIndex - 1);
             } else {
                EntryListPanel.getItemList(this.owner).setSelectedIndex(selectedIndex);
             }
          }

          if (EntryListPanel.getItems(this.owner).size() <= 1) {
             EntryListPanel.getRemoveButton(this.owner).setEnabled(false);
          }
       }
    }

    RemoveEntryAction(EntryListPanel p) {
       this.owner = p;
    }
 }
