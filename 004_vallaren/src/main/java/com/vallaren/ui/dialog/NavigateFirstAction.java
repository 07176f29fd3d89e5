/*
 * An action that calls applySelection on the item chooser dialog's tree.
 */
package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class NavigateFirstAction extends AbstractAction {
    private final ItemChooserDialog owner;

    public void actionPerformed(ActionEvent actionevent) {
        ItemChooserDialog.getTree(owner).applySelection();
    }

    NavigateFirstAction(ItemChooserDialog poemdialog) {
        owner = poemdialog;
    }
}
