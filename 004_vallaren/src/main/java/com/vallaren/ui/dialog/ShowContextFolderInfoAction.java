/*
 * An action that calls showFolderInfo on its ContextPanel for the selected folder.
 */
package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ShowContextFolderInfoAction extends AbstractAction {
    private final ContextPanel owner;

    public void actionPerformed(ActionEvent actionevent) {
        owner.showFolderInfo();
    }

    ShowContextFolderInfoAction(ContextPanel session) {
        owner = session;
    }
}
