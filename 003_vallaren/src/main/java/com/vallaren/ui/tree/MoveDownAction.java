package com.vallaren.ui.tree;

import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/**
 * File tree: creates a folder in the selected folder and starts editing its name.
 */
final class MoveDownAction extends AbstractAction {
    private final ProjectController owner;

    public void actionPerformed(ActionEvent e) {
        owner.beginRename();
    }

    MoveDownAction(ProjectController owner) {
        this.owner = owner;
    }
}
