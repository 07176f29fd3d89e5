package com.vallaren.ui.tree;

import com.vallaren.vfs.node.ArchiveEntry;
import com.vallaren.vfs.node.DocumentInfo;
import javax.swing.AbstractAction;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import java.awt.event.ActionEvent;

final class ExpandNodeAction extends AbstractAction {
    private final ViewController owner;

    ExpandNodeAction(final ViewController owner) {
        this.owner = owner;
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        final TreePath selectionPath = ((JTree) ViewController.getTree(this.owner)).getSelectionPath();
        this.owner.copyLinkedItem((ArchiveEntry) selectionPath.getLastPathComponent(), (DocumentInfo) ((EntryNode) selectionPath.getPathComponent(2)).getNode());
    }
}
