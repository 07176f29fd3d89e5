/*
 * Action that, when fired, passes its TreePanel to the static helper that deletes the selected
 * folder.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class DistributeAction extends AbstractAction {

    public void actionPerformed(ActionEvent e) {
        TreePanel.deleteSelectedFolderStatic(owner);
    }

    DistributeAction(TreePanel owner) {
        this.owner = owner;
    }

    private final TreePanel owner;

}
