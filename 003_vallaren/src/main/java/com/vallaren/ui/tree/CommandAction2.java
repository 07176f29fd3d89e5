package com.vallaren.ui.tree;

import javax.swing.AbstractAction;
import javax.swing.JTree;
import java.awt.event.ActionEvent;

/**
 * Project tree: starts editing the selected file's name.
 */
final class CommandAction2 extends AbstractAction {
    private final ProjectTreePanel owner;

    public void actionPerformed(ActionEvent e) {
        ProjectTreePanel.beginEditingSelected(owner);
    }

    CommandAction2(ProjectTreePanel owner) {
        this.owner = owner;
    }
}
