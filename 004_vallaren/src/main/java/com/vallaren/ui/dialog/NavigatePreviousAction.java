package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class NavigatePreviousAction extends AbstractAction {
    private final ItemChooserDialog owner;

    public void actionPerformed(ActionEvent actionevent) {
        ItemChooserDialog.getTree(owner).addChild();
    }

    NavigatePreviousAction(ItemChooserDialog itemchooserdialog) {
        owner = itemchooserdialog;
    }
}
