package com.vallaren.ui.tree;

import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/**
 * Project tree: moves the selected entry one place down in its group.
 */
final class EntryDownAction extends AbstractAction {
    private final ProjectTreePanel owner;

    public void actionPerformed(ActionEvent e) {
        EntryNode entry = (EntryNode) ProjectTreePanel.getTree(owner).getSelectionPath().getLastPathComponent();
        entry.getGroup().moveDown(entry);
    }

    EntryDownAction(ProjectTreePanel owner) {
        this.owner = owner;
    }
}
