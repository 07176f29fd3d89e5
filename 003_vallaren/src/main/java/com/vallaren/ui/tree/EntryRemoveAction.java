package com.vallaren.ui.tree;

import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/**
 * Project tree: removes the selected entry from its group.
 */
final class EntryRemoveAction extends AbstractAction {
    private final ProjectTreePanel owner;

    public void actionPerformed(ActionEvent e) {
        EntryNode entry = (EntryNode) ProjectTreePanel.getTree(owner).getSelectionPath().getLastPathComponent();
        entry.getGroup().removeEntry(entry);
    }

    EntryRemoveAction(ProjectTreePanel owner) {
        this.owner = owner;
    }
}
