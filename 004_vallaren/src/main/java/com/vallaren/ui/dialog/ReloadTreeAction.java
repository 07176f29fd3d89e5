package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ReloadTreeAction extends AbstractAction {
    private final TreeEditorPanel owner;

    public void actionPerformed(ActionEvent actionevent) {
        TreeEditorPanel.editSelectedOf(owner);
    }

    ReloadTreeAction(TreeEditorPanel editor) {
        owner = editor;
    }
}
