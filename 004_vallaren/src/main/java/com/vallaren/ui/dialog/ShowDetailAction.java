package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ShowDetailAction extends AbstractAction {
    private final ContextPanel owner;

    public void actionPerformed(ActionEvent actionevent) {
        owner.openSelected();
    }

    ShowDetailAction(ContextPanel session) {
        owner = session;
    }
}
