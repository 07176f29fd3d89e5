/*
 * Swing action for the file tree whose work is one chained call on ProjectController helpers.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/**
 * File tree: removes the excluded entry holding the selected item.
 */
final class DeleteAction extends AbstractAction {
    private final ProjectController owner;

    public void actionPerformed(ActionEvent e) {
        // The selection lookup, the ancestor search and the registry access all go through
        // ProjectController's static helpers.
        ProjectController.getHandlerRegistryOf(owner).removeExcluded(ProjectController.excludedAncestor(owner, ProjectController.getSelectedItem(owner)));
    }

    DeleteAction(ProjectController owner) {
        this.owner = owner;
    }
}
