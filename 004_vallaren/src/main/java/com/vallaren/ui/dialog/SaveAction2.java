package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class SaveAction2 extends EnabledAction {
    private final AppContext owner;

    public void actionPerformed(ActionEvent e) {
        this.owner.saveDocument();
    }

    SaveAction2(AppContext owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }
}
