package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ShowNotesAction extends AbstractAction {
    private final ContextPanel owner;

    public void actionPerformed(ActionEvent actionevent) {
        owner.addNewFile();
    }

    ShowNotesAction(ContextPanel session) {
        owner = session;
    }
}
