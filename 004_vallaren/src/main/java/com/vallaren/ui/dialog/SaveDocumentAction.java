/*
 * Action, enabled per its constructor flag, that asks the owning AppContext to save the current
 * document.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class SaveDocumentAction extends EnabledAction {
    private final AppContext owner;

    public void actionPerformed(ActionEvent e) {
        this.owner.saveDocument();
    }

    SaveDocumentAction(AppContext owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }
}
