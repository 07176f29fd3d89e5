package com.vallaren.ui.tree;

import javax.swing.JTree;
import javax.swing.tree.TreePath;
import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/**
 * File tree: collapses the selected folder.
 */
final class CollapseTreeAction extends AbstractAction {
    private final ProjectController owner;

    public void actionPerformed(ActionEvent e) {
        JTree tree = (JTree) ProjectController.getTree(owner);
        TreePath path = tree.getSelectionPath();
        if (path != null) {
            tree.collapsePath(path);
        }
    }

    CollapseTreeAction(ProjectController owner) {
        this.owner = owner;
    }
}
