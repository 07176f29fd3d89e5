/*
 * An action that calls showFolderInfo on its tree editor panel.
 */
package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ShowFolderInfoAction extends AbstractAction {
    private final TreeEditorPanel owner;

    public void actionPerformed(ActionEvent actionevent) {
        owner.showFolderInfo();
    }

    ShowFolderInfoAction(TreeEditorPanel editor) {
        owner = editor;
    }
}
