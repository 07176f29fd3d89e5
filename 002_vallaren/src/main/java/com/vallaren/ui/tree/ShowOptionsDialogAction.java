/*
 * Opens a new profile edit dialog for the owning panel, but only while a row of its item list is
 * selected.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ShowOptionsDialogAction extends AbstractAction {
    private final EntryListPanel owner;

    public void actionPerformed(ActionEvent event) {
       int selectedIndex = EntryListPanel.getItemList(this.owner).getSelectedIndex();
       // -1 means no row is selected, so no dialog is opened.
       if (selectedIndex == -1) {
          return;
       } else {
          ProfileEditDialog dialog = new ProfileEditDialog(this.owner);
          dialog.show();
       }
    }

    ShowOptionsDialogAction(EntryListPanel p) {
       this.owner = p;
    }
 }
