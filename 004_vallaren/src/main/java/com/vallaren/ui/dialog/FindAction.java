package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class FindAction extends AbstractAction {
    private final ContextPanel owner;

    public void actionPerformed(ActionEvent event) {
        ContextPanel.find(this.owner);
    }

    FindAction(ContextPanel owner) {
        this.owner = owner;
    }
}
