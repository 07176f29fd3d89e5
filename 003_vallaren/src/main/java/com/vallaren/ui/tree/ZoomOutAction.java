package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.Resource;
import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/**
 * File tree: shows the selected image file in a window.
 */
final class ZoomOutAction extends AbstractAction {
    private final ProjectController owner;

    public void actionPerformed(ActionEvent e) {
        Resource node = ProjectController.selectedNode(owner);
        if (node instanceof AbstractResource) {
            owner.previewImage((AbstractResource) node);
        }
    }

    ZoomOutAction(ProjectController owner) {
        this.owner = owner;
    }
}
