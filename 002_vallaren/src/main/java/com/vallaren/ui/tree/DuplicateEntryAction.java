/*
 * Copies the selected settings entry to the end of the owning panel's items, then notifies the
 * list model, selects the copy and enables the remove button.
 */
package com.vallaren.ui.tree;

import com.vallaren.format.FormatSettings;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class DuplicateEntryAction extends AbstractAction {
    private final EntryListPanel owner;

    public void actionPerformed(ActionEvent event) {
       int selectedIndex = EntryListPanel.getItemList(this.owner).getSelectedIndex();
       // -1 means no row is selected, so there is nothing to copy and the action returns.
       if (selectedIndex == -1) {
          return;
       } else {
          // The clone is taken before addNew, and the new default slot is then overwritten with
          // it.
          FormatSettings set = (FormatSettings)EntryListPanel.getItems(this.owner).getAt(selectedIndex).clone();
          EntryListPanel.getItems(this.owner).addNew();
          // The copy goes into the last slot; four items after addNew gives index 3.
          int index = EntryListPanel.getItems(this.owner).size() - 1;
          EntryListPanel.getItems(this.owner).setAt(set, index);
          ((EntryListModel)EntryListPanel.getItemList(this.owner).getModel()).notifyItemAdded(index);
          EntryListPanel.getItemList(this.owner).setSelectedIndex(index);
          EntryListPanel.getRemoveButton(this.owner).setEnabled(true);
       }
    }

    DuplicateEntryAction(EntryListPanel p) {
       this.owner = p;
    }
 }
