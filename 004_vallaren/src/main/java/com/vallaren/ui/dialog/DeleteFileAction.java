/*
 * An action that calls the tree editor panel's tree applySelection method on its current
 * selection.
 */
package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class DeleteFileAction extends AbstractAction {
    private final TreeEditorPanel owner;

    public void actionPerformed(ActionEvent actionevent) {
        TreeEditorPanel.getTree(owner).applySelection();
    }

    DeleteFileAction(TreeEditorPanel textpanel) {
        owner = textpanel;
    }
}
