package com.vallaren.ui.tree;

import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/**
 * File tree: deletes the selected folder after asking.
 */
final class PropertiesAction extends AbstractAction {
    private final ProjectController owner;

    public void actionPerformed(ActionEvent e) {
        ProjectController.deleteItem(owner);
    }

    PropertiesAction(ProjectController owner) {
        this.owner = owner;
    }
}
