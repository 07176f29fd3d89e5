package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class ReloadAction3 extends EnabledAction {
    private final AppContext owner;

    public void actionPerformed(ActionEvent event) {
        owner.getDocumentManager().reload();
    }

    ReloadAction3(AppContext owner, boolean flag) {
        super(flag);
        this.owner = owner;
    }
}
