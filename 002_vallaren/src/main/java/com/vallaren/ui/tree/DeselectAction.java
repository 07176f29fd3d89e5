/*
 * Action that, when fired, calls createFolder on its TreePanel; the current selection is not read
 * here.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class DeselectAction extends AbstractAction {

    public void actionPerformed(ActionEvent e) {
        owner.createFolder();
    }

    DeselectAction(TreePanel owner) {
        this.owner = owner;
    }

    private final TreePanel owner;

}
