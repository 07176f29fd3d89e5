package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class SaveAction3 extends AbstractAction {
    private final TreeEditorPanel owner;

    public void actionPerformed(ActionEvent actionevent) {
        ((EditableTree) TreeEditorPanel.getTree(owner)).editSelected();
    }

    SaveAction3(TreeEditorPanel editor) {
        owner = editor;
    }
}
