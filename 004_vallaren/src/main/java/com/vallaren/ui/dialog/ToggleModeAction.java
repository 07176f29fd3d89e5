/*
 * Action, enabled per its constructor flag, that asks the owning AppContext to toggle its mode.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class ToggleModeAction extends EnabledAction {
    private final AppContext owner;

    public void actionPerformed(ActionEvent e) {
        this.owner.toggleMode();
    }

    ToggleModeAction(AppContext owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }
}
