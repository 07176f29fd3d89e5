/*
 * Action with a constructor-set enabled state that forwards to deleteSelected on the owning
 * context's dialog controller.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class DeletePageAction extends EnabledAction {
    private final AppContext owner;

    public void actionPerformed(ActionEvent e) {
        this.owner.getDialogController().deleteSelected();
    }

    DeletePageAction(AppContext owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }
}
