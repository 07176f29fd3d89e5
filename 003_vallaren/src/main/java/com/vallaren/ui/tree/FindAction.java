/*
 * Swing action that passes the project tree's current selection to the handler registry's
 * selectFavorite, reached through its ProjectController.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractDirectory;
import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/**
 * File tree: makes the selected folder the favourite.
 */
final class FindAction extends AbstractAction {
    private final ProjectController owner;

    public void actionPerformed(ActionEvent e) {
        // The cast needs the selection to be an AbstractDirectory; any other item throws
        // ClassCastException.
        ProjectController.getHandlerRegistryOf(owner).selectFavorite((AbstractDirectory) ProjectController.getSelectedItem(owner));
    }

    FindAction(ProjectController owner) {
        this.owner = owner;
    }
}
