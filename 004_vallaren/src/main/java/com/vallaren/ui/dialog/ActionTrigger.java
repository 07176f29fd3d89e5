package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

/**
 * Refreshes the file system of the application context
 * 
 */
final class ActionTrigger extends EnabledAction {
    private final AppContext owner;

    /**
     * Refreshes the file system
     */
    public void actionPerformed(ActionEvent e) {
        owner.getFileSystem().refresh();
    }

    ActionTrigger(AppContext owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }
}
