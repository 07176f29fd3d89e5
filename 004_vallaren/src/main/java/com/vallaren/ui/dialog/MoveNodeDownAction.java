/*
 * Context-panel action that moves the node at the end of the tree selection path down in the node
 * model.
 */
package com.vallaren.ui.dialog;

import com.vallaren.tree.AbstractTreeNode;
import javax.swing.AbstractAction;
import javax.swing.tree.TreePath;

import java.awt.event.ActionEvent;

final class MoveNodeDownAction extends AbstractAction {
    private final ContextPanel owner;

    public void actionPerformed(ActionEvent event) {
        TreePath treePath = ContextPanel.getTree(this.owner).getSelectionPath();
        ContextPanel.getNodeModel(this.owner).moveDown((AbstractTreeNode) treePath.getLastPathComponent());
        // updateOptions follows the move so the panel works from the new node order.
        this.owner.updateOptions();
    }

    MoveNodeDownAction(ContextPanel owner) {
        this.owner = owner;
    }
}
