/*
 * Action that hands its TreePanel to the static helper that starts editing.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class StartEditingAction extends AbstractAction {

    public void actionPerformed(ActionEvent e) {
        TreePanel.startEditingFromStatic(owner);
    }

    StartEditingAction(TreePanel owner) {
        this.owner = owner;
    }

    private final TreePanel owner;

}
