package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.tree.AbstractTreeNode;
import com.vallaren.tree.NodeTree;
import javax.swing.AbstractAction;
import javax.swing.JTree;

import java.awt.event.ActionEvent;

final class AddPathToTreeViewAction extends AbstractAction {
    private final TreeEditorPanel owner;

    public void actionPerformed(ActionEvent actionevent) {
        AbstractDirectory directory = (AbstractDirectory) TreeEditorPanel.getSelectedItem(owner);
        TreeEditorPanel.getFrame(owner).getLicenseManager().getEditor().open(directory.getPath());
        ((NodeTree) TreeEditorPanel.getTree(owner)).getModel().indexOf((AbstractTreeNode)((JTree) TreeEditorPanel.getTree(owner)).getSelectionPath().getLastPathComponent());
    }

    AddPathToTreeViewAction(TreeEditorPanel treeeditorpanel) {
        owner = treeeditorpanel;
    }
}
