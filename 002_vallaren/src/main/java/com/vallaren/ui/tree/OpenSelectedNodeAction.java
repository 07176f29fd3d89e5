/*
 * Action that hands its TreePanel to the static helper that opens the currently selected item.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class OpenSelectedNodeAction extends AbstractAction {

    public void actionPerformed(ActionEvent e) {
        TreePanel.openSelectedItem(owner);
    }

    OpenSelectedNodeAction(TreePanel owner) {
        this.owner = owner;
    }

    private final TreePanel owner;

}
