/*
 * An action that calls addSibling on the item chooser dialog's tree, adding a node beside the
 * current one.
 */
package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ChooserNewFileAction extends AbstractAction {
    private final ItemChooserDialog owner;

    public void actionPerformed(ActionEvent actionevent) {
        ItemChooserDialog.getTree(owner).addSibling();
    }

    ChooserNewFileAction(ItemChooserDialog poemdialog) {
        owner = poemdialog;
    }
}
