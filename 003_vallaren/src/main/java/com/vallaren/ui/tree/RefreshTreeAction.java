/*
 * Action that treats the project controller's selected item as a file. Only when the controller
 * finds a tree path for that file does it pass the file's path to the session controller's
 * saveFile. A selection that is not an AbstractResource fails the cast.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractResource;
import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/**
 * File tree: compiles the selected file when a project folder holds it.
 */
final class RefreshTreeAction extends AbstractAction {
    private final ProjectController owner;

    public void actionPerformed(ActionEvent e) {
        AbstractResource file = (AbstractResource) ProjectController.getSelectedItem(owner);
        if (ProjectController.findTreePath(owner, file) != null) {
            ProjectController.getOwner(owner).getSessionController().saveFile(file.getPath());
        }
    }

    RefreshTreeAction(ProjectController owner) {
        this.owner = owner;
    }
}
