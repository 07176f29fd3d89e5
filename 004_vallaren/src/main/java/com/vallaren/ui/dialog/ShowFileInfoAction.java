/*
 * An action that calls the static showFileInfoOf for its tree editor panel.
 */
package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ShowFileInfoAction extends AbstractAction {
    private final TreeEditorPanel owner;

    public void actionPerformed(ActionEvent actionevent) {
        TreeEditorPanel.showFileInfoOf(owner);
    }

    ShowFileInfoAction(TreeEditorPanel editor) {
        owner = editor;
    }
}
