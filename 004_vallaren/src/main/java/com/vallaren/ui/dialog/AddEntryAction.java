/*
 * An action that asks the owning frame's tree model to add children under the tree editor's
 * selected item, if that item is a directory.
 */
package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.Resource;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class AddEntryAction extends AbstractAction {
    private final TreeEditorPanel owner;

    public void actionPerformed(ActionEvent actionevent) {
        Resource tempNode = TreeEditorPanel.getSelectedItem(owner);
        // Assumes an item is selected. Non-directory selections are ignored, and the cast to
        // AbstractDirectory depends on isDirectory() being true.
        if (tempNode.isDirectory()) {
            TreeEditorPanel.getFrame(owner).getTreeModel().addChildren(new AbstractDirectory[]{(AbstractDirectory) tempNode});
        }
    }

    AddEntryAction(TreeEditorPanel treeeditorpanel) {
        owner = treeeditorpanel;
    }
}
