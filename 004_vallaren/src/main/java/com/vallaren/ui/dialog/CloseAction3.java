package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class CloseAction3 extends EnabledAction {
    private final AppContext owner;

    public void actionPerformed(ActionEvent e) {
        this.owner.closeDocument();
    }

    CloseAction3(AppContext owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }
}
