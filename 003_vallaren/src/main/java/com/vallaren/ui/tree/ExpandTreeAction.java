package com.vallaren.ui.tree;

import javax.swing.JTree;
import javax.swing.tree.TreePath;
import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/**
 * File tree: expands the selected folder and all folders below it.
 */
final class ExpandTreeAction extends AbstractAction {
    private final ProjectController owner;

    public void actionPerformed(ActionEvent e) {
        JTree tree = (JTree) ProjectController.getTree(owner);
        TreePath path = tree.getSelectionPath();
        if (path == null) {
            return;
        }
        for (int row = tree.getRowForPath(path); row < tree.getRowCount(); row++) {
            TreePath rowPath = tree.getPathForRow(row);
            if (row > tree.getRowForPath(path) && !path.isDescendant(rowPath)) {
                break;
            }
            tree.expandRow(row);
        }
    }

    ExpandTreeAction(ProjectController owner) {
        this.owner = owner;
    }
}
