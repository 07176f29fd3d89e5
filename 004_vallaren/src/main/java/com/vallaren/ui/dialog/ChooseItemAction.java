/*
 * An action that confirms an ItemChooserDialog: it records the found selection and hides the
 * dialog, or beeps when selection is not allowed.
 */
package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ChooseItemAction extends AbstractAction {
    private final ItemChooserDialog owner;

    public void actionPerformed(ActionEvent event) {
        // canSelect gates the choice, so findSelectedItem is only consulted and stored when the
        // dialog allows it.
        if (ItemChooserDialog.canSelect(owner)) {
            ItemChooserDialog.setSelectedItem(owner, ItemChooserDialog.findSelectedItem(owner));
            owner.hide();
            return;
        } else {
            owner.getToolkit().beep();
            return;
        }
    }

    ChooseItemAction(ItemChooserDialog city) {
        owner = city;
    }
}
