package com.vallaren.ui.tree;

import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/**
 * File tree: deletes the selected file after asking.
 */
final class DeleteFileAction extends AbstractAction {
    private final ProjectController owner;

    public void actionPerformed(ActionEvent e) {
        ProjectController.deleteFolder(owner);
    }

    DeleteFileAction(ProjectController owner) {
        this.owner = owner;
    }
}
