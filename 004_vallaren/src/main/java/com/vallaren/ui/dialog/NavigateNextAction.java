package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class NavigateNextAction extends AbstractAction {
    private final ItemChooserDialog owner;

    public void actionPerformed(ActionEvent actionevent) {
        ItemChooserDialog.getTree(owner).addSibling();
    }

    NavigateNextAction(ItemChooserDialog poemdialog) {
        owner = poemdialog;
    }
}
