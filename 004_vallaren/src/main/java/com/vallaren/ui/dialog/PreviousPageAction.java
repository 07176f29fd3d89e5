/*
 * Action, enabled per its constructor flag, that calls findForward on the owning context's
 * document manager.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class PreviousPageAction extends EnabledAction {
    private final AppContext owner;

    public void actionPerformed(ActionEvent e) {
        this.owner.getDocumentManager().findForward();
    }

    PreviousPageAction(AppContext owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }
}
