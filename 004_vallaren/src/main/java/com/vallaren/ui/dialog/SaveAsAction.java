/*
 * Action, enabled per its constructor flag, that asks the owning AppContext to save the document
 * under a new name.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class SaveAsAction extends EnabledAction {
    private final AppContext owner;

    public void actionPerformed(ActionEvent e) {
        this.owner.saveDocumentAs();
    }

    SaveAsAction(AppContext owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }
}
