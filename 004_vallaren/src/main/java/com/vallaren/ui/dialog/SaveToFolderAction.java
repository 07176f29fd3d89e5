/*
 * An action that calls saveToSelectedFolder on its TreeEditorPanel to save into the selected
 * folder.
 */
package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class SaveToFolderAction extends AbstractAction {
    private final TreeEditorPanel owner;

    public void actionPerformed(ActionEvent actionevent) {
        owner.saveToSelectedFolder();
    }

    SaveToFolderAction(TreeEditorPanel treeeditorpanel) {
        owner = treeeditorpanel;
    }
}
