/*
 * Action that moves the selected tree item one place up in its parent group and then notifies the
 * TreeFrame. The parent is the second-to-last path component and the item is the last, so there
 * must be a selection path of at least two components.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import java.awt.event.ActionEvent;

final class MoveNodeUpAction extends AbstractAction {

    public void actionPerformed(ActionEvent e) {
        JTree tree = TreeFrame.expandRoot(owner);
        TreePath selectionPath = tree.getSelectionPath();
        ((TreeGroupNode)selectionPath.getPathComponent(selectionPath.getPathCount() - 2)).moveUp((TreeItemNode)selectionPath.getPathComponent(selectionPath.getPathCount() - 1));
        owner.notifyStateChanged();
    }

    MoveNodeUpAction(TreeFrame owner) {
        this.owner = owner;
    }

    private final TreeFrame owner;

}
