/*
 * An action that calls the static applySelectedOf on its tree editor panel.
 */
package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class OpenSelectedFileAction extends AbstractAction {
    private final TreeEditorPanel owner;

    public void actionPerformed(ActionEvent actionevent) {
        TreeEditorPanel.applySelectedOf(owner);
    }

    OpenSelectedFileAction(TreeEditorPanel editor) {
        owner = editor;
    }
}
