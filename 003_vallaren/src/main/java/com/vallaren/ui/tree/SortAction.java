package com.vallaren.ui.tree;

import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/**
 * File tree: shows the statistics of the selected file.
 */
final class SortAction extends AbstractAction {
    private final ProjectController owner;

    public void actionPerformed(ActionEvent e) {
        ProjectController.openFolder(owner);
    }

    SortAction(ProjectController owner) {
        this.owner = owner;
    }
}
