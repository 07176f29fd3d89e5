/*
 * Action, enabled or disabled at construction by its flag, that asks the owning AppContext to
 * close the current document.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class CloseDocumentAction extends EnabledAction {
    private final AppContext owner;

    public void actionPerformed(ActionEvent e) {
        this.owner.closeDocument();
    }

    CloseDocumentAction(AppContext owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }
}
