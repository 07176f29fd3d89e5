package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class CutAction extends AbstractAction {
    private final ContextPanel owner;

    public void actionPerformed(ActionEvent event) {
        this.owner.moveSelectedDown();
    }

    CutAction(ContextPanel owner) {
        this.owner = owner;
    }
}
