/*
 * Action that, when fired, sets the app context's dual view active; the isEnabled flag goes
 * straight to EnabledAction's constructor.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class ActivateViewAction extends EnabledAction {

    private final AppContext owner;

    ActivateViewAction(AppContext owner, boolean isEnabled) {
        super(isEnabled);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent ev) {
        owner.getDualView().setActive(true);
    }
}
