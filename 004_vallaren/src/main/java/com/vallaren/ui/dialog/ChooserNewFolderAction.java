/*
 * An action that calls addChild on the item chooser dialog's tree, adding a node beneath the
 * current one.
 */
package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ChooserNewFolderAction extends AbstractAction {
    private final ItemChooserDialog owner;

    public void actionPerformed(ActionEvent actionevent) {
        ItemChooserDialog.getTree(owner).addChild();
    }

    ChooserNewFolderAction(ItemChooserDialog itemchooserdialog) {
        owner = itemchooserdialog;
    }
}
