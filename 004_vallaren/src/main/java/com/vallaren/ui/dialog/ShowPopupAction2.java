package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class ShowPopupAction2 extends EnabledAction {

    private final AppContext owner;

    ShowPopupAction2(AppContext owner, boolean isEnabled) {
        super(isEnabled);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent ev) {
        owner.getOptionsDialog2().show();
    }
}
