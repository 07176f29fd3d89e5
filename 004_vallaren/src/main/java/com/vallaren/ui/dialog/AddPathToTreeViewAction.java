/*
 * An action that opens the selected directory's path in the editor held by the frame's license
 * manager, then looks up the selected tree node's index in the tree model.
 */
package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.tree.AbstractTreeNode;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class AddPathToTreeViewAction extends AbstractAction {
    private final TreeEditorPanel owner;

    public void actionPerformed(ActionEvent actionevent) {
        // Requires the selection to be an AbstractDirectory, or the cast throws
        // ClassCastException.
        AbstractDirectory directory = (AbstractDirectory) TreeEditorPanel.getSelectedItem(owner);
        TreeEditorPanel.getFrame(owner).getLicenseManager().getEditor().open(directory.getPath());
        // Needs a non-null selection path. The last path component is cast to AbstractTreeNode.
        TreeEditorPanel.getTree(owner).getModel().indexOf((AbstractTreeNode)TreeEditorPanel.getTree(owner).getSelectionPath().getLastPathComponent());
    }

    AddPathToTreeViewAction(TreeEditorPanel treeeditorpanel) {
        owner = treeeditorpanel;
    }
}
