/*
 * Action, enabled per its constructor flag, that calls findPrevious on the owning context's
 * document manager.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class PreviousBookmarkAction extends EnabledAction {
    private final AppContext owner;

    public void actionPerformed(ActionEvent e) {
        this.owner.getDocumentManager().findPrevious();
    }

    PreviousBookmarkAction(AppContext owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }
}
