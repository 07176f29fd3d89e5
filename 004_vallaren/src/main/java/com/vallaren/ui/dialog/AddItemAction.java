package com.vallaren.ui.dialog;

import com.vallaren.archive.Directory;
import com.vallaren.archive.Node;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class AddItemAction extends AbstractAction {
    private final ContextPanel owner;

    public void actionPerformed(ActionEvent actionevent) {
        Node node = ContextPanel.getSelectedNode(owner);
        if (node.isDirectory()) {
            ContextPanel.getEditorPanel(owner).getTreeModel().addChildren(new Directory[]{(Directory) node});
        }
    }

    AddItemAction(ContextPanel session) {
        owner = session;
    }
}
