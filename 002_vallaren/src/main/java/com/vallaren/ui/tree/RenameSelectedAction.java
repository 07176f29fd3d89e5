package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

/**
 * Action that ignores the event and asks ApplicationWindow to rename the selection of its owner
 * window.
 */
final class RenameSelectedAction extends AbstractAction {
    private final ApplicationWindow owner;

    public void actionPerformed (final ActionEvent event) {
        ApplicationWindow.renameSelectedFor(this.owner);
    }
    
    RenameSelectedAction(final ApplicationWindow owner) {
        this.owner = owner;
    }
}
