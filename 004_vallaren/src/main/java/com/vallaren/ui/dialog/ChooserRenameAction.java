/*
 * An action that calls editSelected on the item chooser dialog's tree, starting in-place editing
 * of the selected node.
 */
package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ChooserRenameAction extends AbstractAction {
    private final ItemChooserDialog owner;

    public void actionPerformed(ActionEvent actionevent) {
        ItemChooserDialog.getTree(owner).editSelected();
    }

    ChooserRenameAction(ItemChooserDialog poemdialog) {
        owner = poemdialog;
    }
}
