package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.ResourceManager;
import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/**
 * File tree: reads the selected item again from the file system.
 */
final class RefreshTreeAction extends AbstractAction {
    private final ProjectController owner;

    public void actionPerformed(ActionEvent e) {
        Resource node = ProjectController.selectedNode(owner);
        if (node != null) {
            ResourceManager manager = ProjectController.getOwner(owner).getSession().getFileManager();
            manager.onNodeChanged(node instanceof AbstractDirectory ? (AbstractDirectory) node : node.getParent(), true);
            manager.flush();
        }
    }

    RefreshTreeAction(ProjectController owner) {
        this.owner = owner;
    }
}
