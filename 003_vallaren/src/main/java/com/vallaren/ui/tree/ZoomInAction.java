package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.AbstractResource;
import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/**
 * File tree: makes the selected file and the exclude or include folder that holds it
 * the project tree's current pair, the one its run action starts.
 */
final class ZoomInAction extends AbstractAction {
    private final ProjectController owner;

    public void actionPerformed(ActionEvent e) {
        AbstractResource file = (AbstractResource) ProjectController.getSelectedItem(owner);
        AbstractDirectory excluded = ProjectController.excludedAncestor(owner, file);
        AbstractDirectory included = ProjectController.includedAncestor(owner, file);
        if (excluded != null) {
            ProjectController.getHandlerRegistryOf(owner).setCurrentPair(file, excluded);
        } else if (included != null) {
            ProjectController.getHandlerRegistryOf(owner).setCurrentPair(file, included);
        }
    }

    ZoomInAction(ProjectController owner) {
        this.owner = owner;
    }
}
