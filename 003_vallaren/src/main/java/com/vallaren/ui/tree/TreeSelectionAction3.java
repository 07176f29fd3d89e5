package com.vallaren.ui.tree;

import javax.swing.AbstractAction;
import javax.swing.JTree;
import javax.swing.tree.TreePath;
import com.vallaren.vfs.node.ArchiveEntry;
import com.vallaren.vfs.node.FileNode;

import java.awt.event.ActionEvent;

final class TreeSelectionAction3 extends AbstractAction {

    private final ViewController owner;

    @Override
    public void actionPerformed(ActionEvent e) {
        final JTree jTree = (JTree) ViewController.getTree(owner);
        // Requires a selection; getSelectionPath returns null when nothing is selected.
        final TreePath selectionPath = jTree.getSelectionPath();
        final FileNode pathComponent1 = ((ArchiveEntry) selectionPath.getLastPathComponent());
        // The path needs at least three components, or getPathComponent(2) throws.
        final EntryNode pathComponent2 = (EntryNode) selectionPath.getPathComponent(2);
        ViewController.getOwner(owner).getNavigator().showPath(pathComponent1.getPath());
    }

    TreeSelectionAction3(ViewController owner) {
        super();
        this.owner = owner;
    }
}
