package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class ReloadAction2 extends EnabledAction {
    private final AppContext owner;

    public void actionPerformed(ActionEvent e) {
        this.owner.getFindReplaceDialog().findNext();
    }

    ReloadAction2(AppContext owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }
}
