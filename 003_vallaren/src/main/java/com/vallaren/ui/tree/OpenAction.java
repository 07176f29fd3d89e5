package com.vallaren.ui.tree;

import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/**
 * File tree: opens the selected file in the document tabs.
 */
final class OpenAction extends AbstractAction {
    private final ProjectController owner;

    public void actionPerformed(ActionEvent e) {
        ProjectController.openFile(owner);
    }

    OpenAction(ProjectController owner) {
        this.owner = owner;
    }
}
