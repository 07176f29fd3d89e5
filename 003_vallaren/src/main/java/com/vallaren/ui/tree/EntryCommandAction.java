package com.vallaren.ui.tree;

import com.vallaren.tree.ui.FolderNode;
import javax.swing.AbstractAction;
import javax.swing.tree.TreePath;
import java.awt.event.ActionEvent;

/**
 * Project tree: runs the command on the files of the selected project entry (or of the folder
 * below it), with both flags off (its three neighbours in the menu pass the other combinations).
 */
final class EntryCommandAction extends AbstractAction {
    private final ProjectTreePanel owner;

    public void actionPerformed(ActionEvent e) {
        TreePath entry = ProjectTreePanel.getTree(this.owner).getSelectionPath();
        Object node = entry.getLastPathComponent();
        EntryNode entryNode = (EntryNode) entry.getPathComponent(2);
        String path = node instanceof EntryNode ? entryNode.getName() : ((FolderNode) node).getDocument().getPath();
        ProjectTreePanel.getOwner(this.owner).getSessionController().saveAs(entryNode.getName(), path, false, false);
    }

    EntryCommandAction(ProjectTreePanel owner) {
        this.owner = owner;
    }
}
