/*
 * An action that passes the tree editor's selected directory to the session's onNodeRemoved.
 */
package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractDirectory;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class RemoveFromTreeViewAction extends AbstractAction {
    private final TreeEditorPanel owner;

    public void actionPerformed(ActionEvent actionevent) {
        // The selection must be an AbstractDirectory, or the cast throws before the session is
        // told.
        AbstractDirectory directory = (AbstractDirectory) TreeEditorPanel.getSelectedItem(owner);
        TreeEditorPanel.sessionOf(owner).onNodeRemoved(directory);
    }

    RemoveFromTreeViewAction(TreeEditorPanel treeeditorpanel) {
        owner = treeeditorpanel;
    }
}
