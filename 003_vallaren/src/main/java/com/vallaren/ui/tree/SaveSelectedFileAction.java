package com.vallaren.ui.tree;

import javax.swing.AbstractAction;
import javax.swing.JTree;
import javax.swing.tree.TreePath;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.Resource;

import java.awt.event.ActionEvent;

final class SaveSelectedFileAction extends AbstractAction {

    private final ProjectTreePanel owner;

    @Override
    public void actionPerformed(ActionEvent e) {
        final JTree jTree = (JTree) ProjectTreePanel.getTree(owner);
        // Requires a selection; getSelectionPath returns null when nothing is selected.
        final TreePath selectionPath = jTree.getSelectionPath();
        final Resource pathComponent1 = ((AbstractResource) selectionPath.getLastPathComponent());
        // The path needs at least three components, or getPathComponent(2) throws.
        final EntryNode pathComponent2 = (EntryNode) selectionPath.getPathComponent(2);
        ProjectTreePanel.getOwner(owner).getSessionController().saveFile(pathComponent1.getPath());
    }

    SaveSelectedFileAction(ProjectTreePanel owner) {
        super();
        this.owner = owner;
    }
}
