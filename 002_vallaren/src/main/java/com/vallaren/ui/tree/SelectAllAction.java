/*
 * Action that, when fired, calls createFile on its TreePanel; no selection is read here.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class SelectAllAction extends AbstractAction {

    public void actionPerformed(ActionEvent e) {
        owner.createFile();
    }

    SelectAllAction(TreePanel owner) {
        this.owner = owner;
    }

    private final TreePanel owner;

}
