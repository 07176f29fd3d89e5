/*
 * Action, enabled per its constructor flag, that asks the owning AppContext to open a document.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class OpenAction extends EnabledAction {
    private final AppContext owner;

    public void actionPerformed(ActionEvent e) {
        this.owner.openDocument();
    }

    OpenAction(AppContext owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }
}
