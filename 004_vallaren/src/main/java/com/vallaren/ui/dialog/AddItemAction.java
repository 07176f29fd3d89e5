/*
 * An action that asks the context's tree model to add children under the ContextPanel's selected
 * node, if that node is a directory.
 */
package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.Resource;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class AddItemAction extends AbstractAction {
    private final ContextPanel owner;

    public void actionPerformed(ActionEvent actionevent) {
        Resource node = ContextPanel.getSelectedNode(owner);
        // Expects a selected node. Other node kinds do nothing, and the cast relies on this
        // directory check.
        if (node.isDirectory()) {
            ContextPanel.getContext(owner).getTreeModel().addChildren(new AbstractDirectory[]{(AbstractDirectory) node});
        }
    }

    AddItemAction(ContextPanel session) {
        owner = session;
    }
}
