package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.Component;
import java.awt.event.ActionEvent;

final class ConfirmSelectionAction extends AbstractAction {
    private final OptionsDialog owner;

    public void actionPerformed(ActionEvent event) {
       int selectedIndex = EntryListPanel.getItemList(OptionsDialog.getOwner(this.owner)).getSelectedIndex();
       EntryListPanel.getItems(OptionsDialog.getOwner(this.owner)).setAt(OptionsDialog.getProfile(this.owner), selectedIndex);
       ((Component)this.owner).hide();
    }

    ConfirmSelectionAction(OptionsDialog dialog) {
       this.owner = dialog;
    }
 }
