package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class ActivateAction extends EnabledAction {

    private final AppContext owner;

    ActivateAction(AppContext owner, boolean isEnabled) {
        super(isEnabled);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent ev) {
        owner.getView().setActive(true);
    }
}
