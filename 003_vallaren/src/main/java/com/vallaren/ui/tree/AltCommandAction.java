package com.vallaren.ui.tree;

import javax.swing.AbstractAction;
import javax.swing.JTree;
import java.awt.event.ActionEvent;

/**
 * Project tree: deletes the selected file after asking.
 */
final class AltCommandAction extends AbstractAction {
    private final ProjectTreePanel owner;

    public void actionPerformed(ActionEvent e) {
        ProjectTreePanel.deleteSelected(owner);
    }

    AltCommandAction(ProjectTreePanel owner) {
        this.owner = owner;
    }
}
