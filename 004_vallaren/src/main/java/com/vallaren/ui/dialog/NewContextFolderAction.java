/*
 * Context-panel action that calls the owner's addNewFolder each time it fires, with no checks of
 * its own.
 */
package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class NewContextFolderAction extends AbstractAction {
    private final ContextPanel owner;

    public void actionPerformed(ActionEvent event) {
        this.owner.addNewFolder();
    }

    NewContextFolderAction(ContextPanel owner) {
        this.owner = owner;
    }
}
