/*
 * Swing action that hands the rename request straight to ProjectController.startEditing for the
 * controller it was built with, keeping no state of its own.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/**
 * File tree: starts editing the selected item's name.
 */
final class RenameNodeAction extends AbstractAction {
    private final ProjectController owner;

    public void actionPerformed(ActionEvent e) {
        ProjectController.startEditing(owner);
    }

    RenameNodeAction(ProjectController owner) {
        this.owner = owner;
    }
}
