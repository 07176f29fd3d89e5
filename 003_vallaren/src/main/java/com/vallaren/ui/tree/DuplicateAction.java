package com.vallaren.ui.tree;

import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/**
 * File tree: removes the project folder holding the selected item.
 */
final class DuplicateAction extends AbstractAction {
    private final ProjectController owner;

    public void actionPerformed(ActionEvent e) {
        ProjectController.getHandlerRegistryOf(owner).removeProjectItem(ProjectController.findTreePath(owner, ProjectController.getSelectedItem(owner)));
    }

    DuplicateAction(ProjectController owner) {
        this.owner = owner;
    }
}
