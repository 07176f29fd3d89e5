package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class RedoAction extends AbstractAction {
    private final ContextPanel owner;

    public void actionPerformed(ActionEvent event) {
        this.owner.redo();
    }

    RedoAction(ContextPanel owner) {
        this.owner = owner;
    }
}
