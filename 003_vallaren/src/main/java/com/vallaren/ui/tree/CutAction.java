/*
 * Swing action that does all its work through static helpers of the ProjectController it is built
 * with.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/**
 * File tree: removes the included folder holding the selected item.
 */
final class CutAction extends AbstractAction {
    private final ProjectController owner;

    public void actionPerformed(ActionEvent e) {
        // The ancestor found by includedAncestor, not the selected item itself, is what the
        // handler registry removes.
        ProjectController.getHandlerRegistryOf(owner).removeIncluded(ProjectController.includedAncestor(owner, ProjectController.getSelectedItem(owner)));
    }

    CutAction(ProjectController owner) {
        this.owner = owner;
    }
}
