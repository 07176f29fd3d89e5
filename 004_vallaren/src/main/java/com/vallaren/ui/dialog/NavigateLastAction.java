package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class NavigateLastAction extends AbstractAction {
    private final ItemChooserDialog owner;

    public void actionPerformed(ActionEvent actionevent) {
        ItemChooserDialog.getTree(owner).editSelected();
    }

    NavigateLastAction(ItemChooserDialog poemdialog) {
        owner = poemdialog;
    }
}
