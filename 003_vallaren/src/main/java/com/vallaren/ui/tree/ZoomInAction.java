package com.vallaren.ui.tree;

import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/**
 * File tree: shows the statistics of the selected file.
 */
final class ZoomInAction extends AbstractAction {
    private final ProjectController owner;

    public void actionPerformed(ActionEvent e) {
        ProjectController.openFolder(owner);
    }

    ZoomInAction(ProjectController owner) {
        this.owner = owner;
    }
}
