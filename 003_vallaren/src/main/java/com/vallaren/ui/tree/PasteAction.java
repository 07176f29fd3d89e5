package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractDirectory;
import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/**
 * File tree: adds the selected folder to the included folders.
 */
final class PasteAction extends AbstractAction {
    private final ProjectController owner;

    public void actionPerformed(ActionEvent e) {
        ProjectController.getHandlerRegistryOf(owner).addIncluded((AbstractDirectory) ProjectController.getSelectedItem(owner));
    }

    PasteAction(ProjectController owner) {
        this.owner = owner;
    }
}
