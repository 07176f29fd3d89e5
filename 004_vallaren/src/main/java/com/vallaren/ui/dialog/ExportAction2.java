package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ExportAction2 extends AbstractAction {
    private final TreeEditorPanel owner;

    public void actionPerformed(ActionEvent actionevent) {
        ((EditableTree) TreeEditorPanel.getTree(owner)).addSibling();
    }

    ExportAction2(TreeEditorPanel editor) {
        owner = editor;
    }
}
