/*
 * Hands a clone of the panel's settings list to the application's action handler, then installs
 * the clone as the panel's items. The list model is told which rows were added and which old rows
 * changed, and the remove button is enabled when more than one item remains.
 */
package com.vallaren.ui.tree;

import com.vallaren.format.SettingsList;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class MoveEntryUpAction extends AbstractAction {
    private final EntryListPanel owner;

    public void actionPerformed(ActionEvent event) {
       SettingsList transfer = EntryListPanel.getItems(this.owner);
       // i is the last old index; three items gives 2, so rows 0 to 2 get change events and rows
       // from 3 up get add events.
       int i = transfer.size() - 1;
    
       SettingsList raw = (SettingsList)EntryListPanel.getItems(this.owner).clone();
       ProjectLocator.locateProject(EntryListPanel.getOwner(this.owner)).getApp().getActionHandler().showProgress(raw);
    
       // A clone with no more rows than i has shrunk, so the selection goes back to row 0.
       if (raw.size() <= i) {
          EntryListPanel.getItemList(this.owner).setSelectedIndex(0);
       }
    
       EntryListPanel.setItems(this.owner, raw);
    
       for (int index = i + 1; index < EntryListPanel.getItems(this.owner).size(); ++index) {
          ((EntryListModel)EntryListPanel.getItemList(this.owner).getModel()).notifyItemAdded(index);
       }

       for (int j = 0; j <= i; ++j) {
          ((EntryListModel)EntryListPanel.getItemList(this.owner).getModel()).notifyRangeChanged(j, j);
       }
    
       if (EntryListPanel.getItems(this.owner).size() > 1) {
          EntryListPanel.getRemoveButton(this.owner).setEnabled(true);
       }
    }

    MoveEntryUpAction(EntryListPanel p) {
       this.owner = p;
    }
 }
