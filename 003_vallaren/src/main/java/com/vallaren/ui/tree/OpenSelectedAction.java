/*
 * Handles a tree action by reading the selected node, deriving an entry name and a path from it,
 * and passing both to the session controller's saveAs call.
 */
package com.vallaren.ui.tree;

import com.vallaren.tree.ui.FolderNode;

import javax.swing.AbstractAction;
import javax.swing.tree.TreePath;

import java.awt.event.ActionEvent;

final class OpenSelectedAction extends AbstractAction {

    private final ProjectTreePanel owner;

    OpenSelectedAction(ProjectTreePanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        TreePath entry = ProjectTreePanel.getTree(this.owner).getSelectionPath();
        Object dNode = entry.getLastPathComponent();
        String path;
        EntryNode fNode;
        // An entry node supplies its own name as both values. Any other node is cast to a folder
        // node, whose document path is used, and the entry is taken from the third element of the
        // tree path.
        if(dNode instanceof EntryNode) {
            fNode = (EntryNode)dNode;
            path = fNode.getName();
        } else {
            fNode = (EntryNode)entry.getPathComponent(2);
            path = ((FolderNode)dNode).getDocument().getPath();
        }
        ProjectTreePanel.getOwner(this.owner).getSessionController().saveAs(fNode.getName(), path, false, true);
    }
}
