/*
 * An action that calls the ContextPanel's deleteSelected to act on its current selection.
 */
package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class DeleteContextSelectionAction extends AbstractAction {
    private final ContextPanel owner;

    public void actionPerformed(ActionEvent actionevent) {
        owner.deleteSelected();
    }

    DeleteContextSelectionAction(ContextPanel session) {
        owner = session;
    }
}
