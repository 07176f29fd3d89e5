/*
 * Action that takes the resource selected in the tree frame and asks the project's status bar to
 * save it as that resource's path.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.Resource;
import javax.swing.AbstractAction;
import javax.swing.tree.TreePath;

import java.awt.event.ActionEvent;

final class TreeSelectionAction extends AbstractAction {
    private final TreeFrame owner;

    public void actionPerformed(final ActionEvent event) {
        // This expects a selection path at least three levels deep whose last node is an
        // AbstractResource and whose third node is a TreeItemNode.
        final TreePath selectionPath = TreeFrame.expandRoot(this.owner).getSelectionPath();
        final Resource selectedNode = (AbstractResource)selectionPath.getLastPathComponent();
        final TreeItemNode itemNode = (TreeItemNode)selectionPath.getPathComponent(2);
        TreeFrame.getProject(this.owner).getStatusBar().saveAs(selectedNode.getPath());
    }

    TreeSelectionAction(final TreeFrame owner) {
        this.owner = owner;
    }
}
