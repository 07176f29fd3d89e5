/*
 * An action that calls addSibling on the tree editor panel's tree.
 */
package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class NewFileAction extends AbstractAction {
    private final TreeEditorPanel owner;

    public void actionPerformed(ActionEvent actionevent) {
        TreeEditorPanel.getTree(owner).addSibling();
    }

    NewFileAction(TreeEditorPanel editor) {
        owner = editor;
    }
}
