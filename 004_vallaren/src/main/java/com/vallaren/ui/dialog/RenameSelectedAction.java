/*
 * An action that calls editSelected on the tree editor panel's tree to start in-place editing of
 * the selected node.
 */
package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class RenameSelectedAction extends AbstractAction {
    private final TreeEditorPanel owner;

    public void actionPerformed(ActionEvent actionevent) {
        TreeEditorPanel.getTree(owner).editSelected();
    }

    RenameSelectedAction(TreeEditorPanel editor) {
        owner = editor;
    }
}
