package com.vallaren.ui.tree;

import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/**
 * Project tree: moves the selected entry one place up in its group.
 */
final class EntryUpAction extends AbstractAction {
    private final ProjectTreePanel owner;

    public void actionPerformed(ActionEvent e) {
        EntryNode entry = (EntryNode) ProjectTreePanel.getTree(owner).getSelectionPath().getLastPathComponent();
        entry.getGroup().moveUp(entry);
    }

    EntryUpAction(ProjectTreePanel owner) {
        this.owner = owner;
    }
}
