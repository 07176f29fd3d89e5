package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ToggleAction2 extends AbstractAction {

    public void actionPerformed(ActionEvent e) {
        TreePanel.openSelectedItem(owner);
    }

    ToggleAction2(TreePanel owner) {
        this.owner = owner;
    }

    private final TreePanel owner;

}
