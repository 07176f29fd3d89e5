/*
 * An action that calls addChild on the tree editor panel's tree, creating a node under the current
 * one.
 */
package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class NewFolderAction extends AbstractAction {
    private final TreeEditorPanel owner;

    public void actionPerformed(ActionEvent actionevent) {
        TreeEditorPanel.getTree(owner).addChild();
    }

    NewFolderAction(TreeEditorPanel editor) {
        owner = editor;
    }
}
