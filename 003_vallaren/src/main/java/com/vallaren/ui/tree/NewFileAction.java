package com.vallaren.ui.tree;

import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/**
 * File tree: creates a file in the selected folder and starts editing its name.
 */
final class NewFileAction extends AbstractAction {
    private final ProjectController owner;

    public void actionPerformed(ActionEvent e) {
        owner.beginCopy();
    }

    NewFileAction(ProjectController owner) {
        this.owner = owner;
    }
}
