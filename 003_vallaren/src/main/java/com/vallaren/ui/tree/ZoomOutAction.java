package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractResource;
import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/**
 * File tree: runs the tool on the selected file when a favourite or project folder holds it.
 */
final class ZoomOutAction extends AbstractAction {
    private final ProjectController owner;

    public void actionPerformed(ActionEvent e) {
        AbstractResource file = (AbstractResource) ProjectController.getSelectedItem(owner);
        if (ProjectController.findItemPath(owner, file) != null
                || ProjectController.findTreePath(owner, file) != null) {
            ProjectController.getHandlerRegistryOf(owner).unlinkItem(file);
        }
    }

    ZoomOutAction(ProjectController owner) {
        this.owner = owner;
    }
}
