package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractDirectory;
import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/**
 * File tree: adds the selected item to the excluded ones.
 */
final class ExcludeNodeAction extends AbstractAction {
    private final ProjectController owner;

    public void actionPerformed(ActionEvent e) {
        ProjectController.getHandlerRegistryOf(owner).exclude((AbstractDirectory) ProjectController.getSelectedItem(owner));
    }

    ExcludeNodeAction(ProjectController owner) {
        this.owner = owner;
    }
}
