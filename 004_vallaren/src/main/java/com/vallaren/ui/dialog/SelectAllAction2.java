package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class SelectAllAction2 extends AbstractAction {
    private final ContextPanel owner;

    public void actionPerformed(ActionEvent event) {
        ContextPanel.expandSelection(this.owner);
    }

    SelectAllAction2(ContextPanel owner) {
        this.owner = owner;
    }
}
