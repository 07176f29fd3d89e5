/*
 * An action that calls the ContextPanel's addNewFile.
 */
package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class NewContextFileAction extends AbstractAction {
    private final ContextPanel owner;

    public void actionPerformed(ActionEvent actionevent) {
        owner.addNewFile();
    }

    NewContextFileAction(ContextPanel session) {
        owner = session;
    }
}
