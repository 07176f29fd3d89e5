package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

/**
 * Opens the go-to-line dialog of the current document
 * 
 */
final class ActionTrigger extends EnabledAction {
    private final AppContext owner;

    /**
     * Opens the go-to-line dialog
     */
    public void actionPerformed(ActionEvent e) {
        owner.getDocumentManager().openSettings();
    }

    ActionTrigger(AppContext owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }
}
