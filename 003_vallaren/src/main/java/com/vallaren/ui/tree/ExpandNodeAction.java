/*
 * Opens the selected resource together with the directory wrapped by the EntryNode at index 2 of
 * the selection path. The path must be at least three elements deep and must end in an
 * AbstractResource, or a cast or index fails.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;
import javax.swing.AbstractAction;
import javax.swing.tree.TreePath;

import java.awt.event.ActionEvent;

final class ExpandNodeAction extends AbstractAction {
    private final ProjectTreePanel owner;

    ExpandNodeAction(final ProjectTreePanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        final TreePath selectionPath = ProjectTreePanel.getTree(this.owner).getSelectionPath();
        this.owner.openPair((AbstractResource) selectionPath.getLastPathComponent(), (AbstractDirectory) ((EntryNode) selectionPath.getPathComponent(2)).getNode());
    }
}
