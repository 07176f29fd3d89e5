/*
 * Writes the dialog's edited profile back into the owning panel's items at the list's selected
 * row, then hides the dialog.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ConfirmSelectionAction extends AbstractAction {
    private final ProfileEditDialog owner;

    public void actionPerformed(ActionEvent event) {
       // The row is read from the list when the user confirms, not stored when the dialog opened.
       int selectedIndex = EntryListPanel.getItemList(ProfileEditDialog.getOwner(this.owner)).getSelectedIndex();
       EntryListPanel.getItems(ProfileEditDialog.getOwner(this.owner)).setAt(ProfileEditDialog.getProfile(this.owner), selectedIndex);
       this.owner.hide();
    }

    ConfirmSelectionAction(ProfileEditDialog dialog) {
       this.owner = dialog;
    }
 }
