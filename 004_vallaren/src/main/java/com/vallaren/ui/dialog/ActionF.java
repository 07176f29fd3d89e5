package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class ActionF extends EnabledAction {
    private final AppContext owner;

    /** Stops the tool or the program that runs. */
    public void actionPerformed(ActionEvent e) {
        this.owner.getClipboard().stop();
    }

    ActionF(AppContext owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }
}
