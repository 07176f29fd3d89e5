package com.vallaren.ui.tree;

import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/**
 * File tree: saves the current document into the selected folder.
 */
final class DeleteFolderAction extends AbstractAction {
    private final ProjectController owner;

    public void actionPerformed(ActionEvent e) {
        owner.cutSelected();
    }

    DeleteFolderAction(ProjectController owner) {
        this.owner = owner;
    }
}
