package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class ResetAction4 extends EnabledAction {
    private final AppContext owner;

    public void actionPerformed(ActionEvent e) {
        this.owner.getFindReplaceDialog().findPrevious();
    }

    ResetAction4(AppContext owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }
}
