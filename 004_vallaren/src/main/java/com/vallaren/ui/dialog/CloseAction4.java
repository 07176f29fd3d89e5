package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class CloseAction4 extends AbstractAction {
    private final TreeEditorPanel owner;

    public void actionPerformed(ActionEvent actionevent) {
        TreeEditorPanel.applySelectedOf(owner);
    }

    CloseAction4(TreeEditorPanel editor) {
        owner = editor;
    }
}
