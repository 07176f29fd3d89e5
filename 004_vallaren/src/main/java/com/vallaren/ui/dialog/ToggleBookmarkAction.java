/*
 * Action, enabled per its constructor flag, that calls toggleBookmarkAtCaret on the owning
 * context's document manager.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class ToggleBookmarkAction extends EnabledAction {
    private final AppContext owner;

    public void actionPerformed(ActionEvent e) {
        this.owner.getDocumentManager().toggleBookmarkAtCaret();
    }

    ToggleBookmarkAction(AppContext owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }
}
