package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.AbstractResource;
import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/**
 * File tree: runs the selected file with the exclude or include folder that holds it
 * (the project tree's openPair).
 */
final class ExportAction extends AbstractAction {
    private final ProjectController owner;

    public void actionPerformed(ActionEvent e) {
        AbstractResource file = (AbstractResource) ProjectController.getSelectedItem(owner);
        AbstractDirectory excluded = ProjectController.excludedAncestor(owner, file);
        AbstractDirectory included = ProjectController.includedAncestor(owner, file);
        if (excluded != null) {
            ProjectController.getHandlerRegistryOf(owner).openPair(file, excluded);
        } else if (included != null) {
            ProjectController.getHandlerRegistryOf(owner).openPair(file, included);
        }
    }

    ExportAction(ProjectController owner) {
        this.owner = owner;
    }
}
