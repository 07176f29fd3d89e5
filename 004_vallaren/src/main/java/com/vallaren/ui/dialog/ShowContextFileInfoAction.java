/*
 * Context-panel action that calls the owner's showFileInfo each time it fires, with no checks of
 * its own.
 */
package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ShowContextFileInfoAction extends AbstractAction {
    private final ContextPanel owner;

    public void actionPerformed(ActionEvent event) {
        this.owner.showFileInfo();
    }

    ShowContextFileInfoAction(ContextPanel owner) {
        this.owner = owner;
    }
}
