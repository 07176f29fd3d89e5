package com.vallaren.ui.tree;

import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/**
 * File tree: shows the statistics of the selected folder.
 */
final class NewFolderAction extends AbstractAction {
    private final ProjectController owner;

    public void actionPerformed(ActionEvent e) {
        owner.openSelectedItem();
    }

    NewFolderAction(ProjectController owner) {
        this.owner = owner;
    }
}
