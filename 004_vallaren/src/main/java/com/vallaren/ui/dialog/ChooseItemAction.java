package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;

final class ChooseItemAction extends AbstractAction {
    private final ItemChooserDialog owner;

    public void actionPerformed(ActionEvent event) {
        if (ItemChooserDialog.canSelect(owner)) {
            ItemChooserDialog.setSelectedItem(owner, ItemChooserDialog.findSelectedItem(owner));
            ((Dialog) owner).hide();
            return;
        } else {
            ((Window) owner).getToolkit().beep();
            return;
        }
    }

    ChooseItemAction(ItemChooserDialog city) {
        owner = city;
    }
}
