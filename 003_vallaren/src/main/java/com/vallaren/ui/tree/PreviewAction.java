package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractDirectory;
import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/**
 * File tree: compiles the selected folder within the project folder that holds it
 * (the launcher's filtered compile: the files whose compiled file is older, with the folders below it).
 */
final class PreviewAction extends AbstractAction {
    private final ProjectController owner;

    public void actionPerformed(ActionEvent e) {
        AbstractDirectory folder = (AbstractDirectory) ProjectController.getSelectedItem(owner);
        AbstractDirectory project = ProjectController.findTreePath(owner, folder);
        if (project != null) {
            ProjectController.getOwner(owner).getSessionController().saveAs(project.getPath(), folder.getPath(), true, true);
        }
    }

    PreviewAction(ProjectController owner) {
        this.owner = owner;
    }
}
