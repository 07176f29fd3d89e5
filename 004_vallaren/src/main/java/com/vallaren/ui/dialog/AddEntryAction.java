package com.vallaren.ui.dialog;

import com.vallaren.archive.Directory;
import com.vallaren.archive.Node;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class AddEntryAction extends AbstractAction {
    private final TreeEditorPanel owner;

    public void actionPerformed(ActionEvent actionevent) {
        Node tempNode = TreeEditorPanel.getSelectedItem(owner);
        if (tempNode.isDirectory()) {
            TreeEditorPanel.getFrame(owner).getTreeModel().addChildren(new Directory[]{(Directory) tempNode});
        }
    }

    AddEntryAction(TreeEditorPanel treeeditorpanel) {
        owner = treeeditorpanel;
    }
}
