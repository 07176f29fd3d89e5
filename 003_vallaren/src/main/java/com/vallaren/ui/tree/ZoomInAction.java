package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.AbstractResource;
import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/**
 * File tree: makes the selected file and the favourite folder that holds it or, failing that,
 * the project folder the project tree's current pair, the one its run action starts.
 */
final class ZoomInAction extends AbstractAction {
    private final ProjectController owner;

    public void actionPerformed(ActionEvent e) {
        AbstractResource file = (AbstractResource) ProjectController.getSelectedItem(owner);
        AbstractDirectory favorite = ProjectController.findItemPath(owner, file);
        AbstractDirectory project = ProjectController.findTreePath(owner, file);
        if (favorite != null) {
            ProjectController.getHandlerRegistryOf(owner).setCurrentPair(file, favorite);
        } else if (project != null) {
            ProjectController.getHandlerRegistryOf(owner).setCurrentPair(file, project);
        }
    }

    ZoomInAction(ProjectController owner) {
        this.owner = owner;
    }
}
