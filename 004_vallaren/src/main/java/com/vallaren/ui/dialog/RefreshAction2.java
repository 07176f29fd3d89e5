package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class RefreshAction2 extends EnabledAction {
    private final AppContext owner;

    public void actionPerformed(ActionEvent event) {
        owner.getDocumentManager().saveCurrent();
    }

    RefreshAction2(AppContext owner, boolean flag) {
        super(flag);
        this.owner = owner;
    }
}
