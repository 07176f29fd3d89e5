package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class RefreshViewAction extends AbstractAction {
    private final TreeEditorPanel owner;

    public void actionPerformed(ActionEvent actionevent) {
        owner.createAndEdit();
    }

    RefreshViewAction(TreeEditorPanel treeeditorpanel) {
        owner = treeeditorpanel;
    }
}
