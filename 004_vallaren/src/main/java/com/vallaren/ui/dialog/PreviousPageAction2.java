package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class PreviousPageAction2 extends AbstractAction {
    private final TreeEditorPanel owner;

    public void actionPerformed(ActionEvent actionevent) {
        ((EditableTree) TreeEditorPanel.getTree(owner)).applySelection();
    }

    PreviousPageAction2(TreeEditorPanel textpanel) {
        owner = textpanel;
    }
}
