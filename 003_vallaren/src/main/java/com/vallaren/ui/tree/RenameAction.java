package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractDirectory;
import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/**
 * File tree: adds the selected folder to the project's folders.
 */
final class RenameAction extends AbstractAction {
    private final ProjectController owner;

    public void actionPerformed(ActionEvent e) {
        ProjectController.getHandlerRegistryOf(owner).addProjectItem((AbstractDirectory) ProjectController.getSelectedItem(owner));
    }

    RenameAction(ProjectController owner) {
        this.owner = owner;
    }
}
