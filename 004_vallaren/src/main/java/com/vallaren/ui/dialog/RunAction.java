package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class RunAction extends EnabledAction {
    private final AppContext owner;

    /** Runs the project's main class. */
    public void actionPerformed(ActionEvent e) {
        this.owner.getClipboard().run();
    }

    RunAction(AppContext owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }
}
